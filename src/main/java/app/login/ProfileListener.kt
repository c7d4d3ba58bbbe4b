package app.login

import com.facebook.e_2

/** Gets the outcome of a Google or Facebook sign-in: the signed-in account, a failure or a cancel. */
interface ProfileListener {
    fun onSuccess(authAccount: e_2)

    fun onFailure(e: Exception)

    fun onCancel()
}
