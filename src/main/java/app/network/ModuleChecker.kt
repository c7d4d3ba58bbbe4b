package app.network

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Ends a fire-and-forget tracking request (an ad's win or loss beacon): the answer is only logged and closed. */
class ModuleChecker : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.w(TAG, "beacon ${call.request().url} failed: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { Log.d(TAG, "beacon ${call.request().url}: ${it.code}") }
    }

    private companion object {
        const val TAG = "Beacon"
    }
}
