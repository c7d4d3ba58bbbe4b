package app.fetch;

import app.config.RemoteConfigDefaults;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Completion listener for a Remote Config fetch; kind 1 applies the fetched values. */
public final class FetchCompleteListener implements OnCompleteListener<Boolean> {
    private final int kind;

    public FetchCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (kind == 1) {
            RemoteConfigDefaults.INSTANCE.applyRemoteConfig(task);
        }
    }
}
