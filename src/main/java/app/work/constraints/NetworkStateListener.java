/*
 * Callback for changes to network lists, with one notification taking a List and one taking an
 * ArrayList.
 */
package app.work.constraints;

import java.util.ArrayList;
import java.util.List;

public interface NetworkStateListener {

    public void onNetworkListChanged(List list);

    public void onNetworksUpdated(ArrayList arrayList);
}
