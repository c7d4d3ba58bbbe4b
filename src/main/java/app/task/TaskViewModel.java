package app.task;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.z0_2;

/**
 * View model with one state field, created together with the instance.
 */
public final class TaskViewModel extends z0_2 {


    public final h0_2 state = new h0_2();


}
