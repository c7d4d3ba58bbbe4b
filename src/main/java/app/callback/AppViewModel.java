package app.callback;

import androidx.lifecycle.z0_2;

public final class AppViewModel extends z0_2 {
}
