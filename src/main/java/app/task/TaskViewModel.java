/*
 * Holds one LiveData value for the task screen, created empty.
 */
package app.task;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TaskViewModel extends ViewModel {


    public final MutableLiveData state = new MutableLiveData();


}
