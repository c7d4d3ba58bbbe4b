package ads.measurement

import android.net.Uri
import android.view.InputEvent

/**
 * The ad-attribution measurement API (as androidx.privacysandbox's MeasurementManager): each call
 * suspends until the platform answers.
 */
abstract class MeasurementApi {
    /** Deletes the app's earlier registrations that [deletionRequest] names. */
    abstract suspend fun deleteRegistrations(deletionRequest: MyAdManager.AnimatorListener)

    /** Whether the measurement API is on (1) or off (0) on this device. */
    abstract suspend fun runSuspend(): Int

    /** Registers an attribution trigger (a conversion) at [trigger]. */
    abstract suspend fun handleUri(trigger: Uri)

    /** Registers an attribution source (an ad view or click, given by [inputEvent]) at [attributionSource]. */
    abstract suspend fun handleUriInput(attributionSource: Uri, inputEvent: InputEvent?)

    /** Registers attribution sources from a web context. */
    abstract suspend fun registerWebSources(webSourceRequest: ScanState)

    /** Registers attribution triggers from a web context. */
    abstract suspend fun registerWebTriggers(webTriggerRequest: TabAdapter)
}
