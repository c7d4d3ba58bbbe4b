/*
 * Holds a ComponentName that points at WorkManager's SystemJobService. The name is built from the
 * application context, so no shorter-lived caller context is retained.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.Logger;

public final class SystemJobInfoConverter {
    public final ComponentName componentName;

    static {
        Logger.tagWithPrefix("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Built once in the constructor; the field is final and is reused for the lifetime of the
        // converter.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
