package app.focus

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Class ini membungkus lambda Anda dalam sebuah object
 * yang bisa digunakan sebagai listener untuk Task.addOnSuccessListener().
 */
class Function1Listener(val kind: Int, val callback: (result: Any?) -> Unit) :
    OnSuccessListener<Any> {
    /**
     * Passes each success result, including null, to callback unchanged.
     */
    override fun onSuccess(result: Any?) {
        // Teruskan "pesan" yang diterima ke lambda yang Anda tulis
        callback(result)
    }
}
