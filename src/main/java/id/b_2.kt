package id

import android.os.Bundle

/** Receives analytics events (name and parameters) to keep them as crash-log breadcrumbs. */
interface b_2 {
    fun onEvent(s: String, bundle: Bundle)
}
