/*
 * Keeps one PriceTracker per unit id in memory and backs it up in MMKV as Gson JSON under a
 * prefixed key. getCachedValue checks memory first, then storage, and otherwise creates and saves
 * a fresh tracker, returning the tracker's average. Storage is read and written only when an app
 * context exists.
 */
package app.ads

import app.work.constraints2.AppContext as ContextHolder

abstract class ValueCache {
    companion object {
        /**
         * Keyed by unit id. Entries are only added here, never removed.
         */
        @JvmField
        val cache =
            HashMap<String, PriceTracker>()

        @JvmStatic
        fun getCachedValue(s: String): Double {
            var n = cache[s]
            // The first lookup for a unit loads or creates its tracker; later lookups are served
            // from memory.
            if (n == null) {
                // Without a context storage is skipped, and the fresh tracker is not written
                // either, because saveValue needs a context too.
                n = if (ContextHolder.current() != null) {
                    val weatherRequest = MmkvStore.getString("ngWKANsq$s") ?: ""
                    GsonHolder.gson.fromJson(
                        weatherRequest,
                        PriceTracker::class.java
                    )
                } else {
                    null
                }
                if (n == null) {
                    n = PriceTracker(s)
                    saveValue(s, n)
                }
                // The tracker is cached even if it could not be persisted.
                cache[s] = n
            }
            return n.getAverage()
        }

        /** The average price tracked for unit [s] (as [getCachedValue]). */
        @JvmStatic
        fun get(s: String): Double = getCachedValue(s)

        /**
         * Writes the tracker as JSON under the same prefixed key that getCachedValue reads.
         */
        @JvmStatic
        fun saveValue(s: String, n: PriceTracker) {
            if (ContextHolder.current() != null) {
                val weatherRequest = "ngWKANsq$s"
                val weatherRequest2 = GsonHolder.gson.toJson(n)
                if (weatherRequest.isNotEmpty()) {
                    try {
                        // Any failure, including a missing instance hitting !!, is swallowed, so
                        // the value then lives only in memory.
                        val defaultMMKV = MmkvStore.getInstance()!!
                        defaultMMKV.encode(weatherRequest, weatherRequest2)
                    } catch (th: Throwable) {
                    }
                }
            }
        }
    }
}
