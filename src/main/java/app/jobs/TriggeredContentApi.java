/*
 * Out-of-line wrappers that return the content authorities and URIs that triggered a job. Both may
 * be null when the job was not started by a content change.
 */
package app.jobs;

import android.app.job.JobParameters;
import android.net.Uri;

import androidx.annotation.DoNotInline;

public abstract class TriggeredContentApi {
    @DoNotInline
    public static String[] getTriggeredAuthorities(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentAuthorities();
    }

    @DoNotInline
    public static Uri[] getTriggeredUris(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentUris();
    }
}
