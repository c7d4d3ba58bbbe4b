package app.billing;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.z0_2;

/**
 * View model with separate holders for loading state and messages.
 */
public final class StatusViewModel extends z0_2 {
    public final h0_2 loadingData = new h0_2();
    public final h0_2 messageData = new h0_2();
}
