/*
 * Suspendable wrapper that runs AdResultOwner.load with its owner and refresh flag.
 */
package app.ads

class ConfigLoadCoroutine(
    val owner: AdResultOwner, val forceRefresh: Boolean
) {
    suspend fun run() {
        AdResultOwner.load(owner, forceRefresh)
    }
}
