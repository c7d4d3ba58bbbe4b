/*
 * ViewModel holding two untyped MutableLiveData fields that observers can watch across
 * configuration changes.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel {
    public final MutableLiveData loadingData = new MutableLiveData();
    public final MutableLiveData messageData = new MutableLiveData();
}
