/*
 * Wraps JobParameters.getNetwork, an API 28 call, in its own out-of-line method. The result can be
 * null when the job has no network.
 */
package app.jobs;

import android.app.job.JobParameters;
import android.net.Network;

import androidx.annotation.DoNotInline;

public abstract class JobNetworkApi {
    @DoNotInline
    public static Network getNetwork(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }
}
