/*
 * Turns the platform MeasurementManager's callback calls into suspend functions: each real call
 * passes Runnable::run as its executor, so the result is handled on whatever thread the platform
 * delivers it, and asOutcomeReceiver resumes the waiting coroutine with the value or rethrows the
 * error. The status query and the trigger and source registrations reach the platform service,
 * which is fetched once at construction. Deletion and both web registrations instead throw
 * NullPointerException inside their suspend blocks, so callers of those get that exception and
 * their request arguments are never read.
 */
package ads.measurement

import ads.measurement.AdServicesManifest as Manifest
import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.measurement.MeasurementApi as AppSupportUtils

class MeasurementManagerImpl constructor(context: Context) :
    AppSupportUtils() {

    /**
     * Declared non-null, so construction throws if getSystemService returns null for this class.
     */
    private val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    @DoNotInline
    override suspend fun deleteRegistrations(deletionRequest: MyAdManager.AnimatorListener) {
        // The helper throws before the continuation is touched, so this suspension never completes
        // normally and the caller sees the exception.
        suspendCancellableCoroutine<Any> {
            unsupportedDeletionRequest()
        }
    }

    /**
     * Resolves to the integer status the platform reports for the measurement API.
     */
    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    override suspend fun runSuspend(): Int =
        suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    override suspend fun handleUri(trigger: Uri) {
        suspendCancellableCoroutine { continuation ->
            measurementManager.registerTrigger(
                trigger,
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    override suspend fun handleUriInput(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) {
        // A null inputEvent is passed as is; the platform treats a source without an input event
        // as a view rather than a click.
        suspendCancellableCoroutine { continuation ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    override suspend fun registerWebSources(webSourceRequest: ScanState) {
        suspendCancellableCoroutine<Any> {
            unsupportedWebSourcesRequest()
        }
    }

    @DoNotInline
    @RequiresPermission(Manifest.permission.ACCESS_ADSERVICES_ATTRIBUTION)
    override suspend fun registerWebTriggers(webTriggerRequest: TabAdapter) {
        suspendCancellableCoroutine<Any> {
            unsupportedWebTriggersRequest()
        }
    }

    /**
     * Creates a [DeletionRequest] builder, then always fails with [NullPointerException].
     */
    private fun unsupportedDeletionRequest(): Unit = DeletionRequest.Builder().run {
        throw NullPointerException()
    }

    /**
     * Always fails with [NullPointerException].
     */
    private fun unsupportedWebSourcesRequest(): Unit = throw NullPointerException()

    /**
     * Always fails with [NullPointerException].
     */
    private fun unsupportedWebTriggersRequest(): Unit = throw NullPointerException()
}
