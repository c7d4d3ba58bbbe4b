/*
 * Empty ViewModel that adds no state or behaviour to the androidx base class.
 */
package app.sync;

import androidx.lifecycle.ViewModel;

public final class SyncViewModel extends ViewModel {
}
