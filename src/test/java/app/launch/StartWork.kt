package app.launch

import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start work (AppStartInitializer), which runs from the process start on. */
object StartWork {
    /** Runs the main looper until the deferred setup has scheduled the periodic job 24533 (after remote config and the ads' set-up). */
    fun awaitSetup() {
        val jobs = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val deadline = System.currentTimeMillis() + 20_000
        while (jobs.getPendingJob(24533) == null) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("the start work did not finish")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(10)
        }
    }
}
