/*
 * Sends a sign-in result to the server and turns the reply into a success flag. run posts an
 * OtherLoginRequest built from the e_2 account fields. UserInfoCollector turns each reply into a
 * Boolean on Dispatchers.IO, and ActionTask kind 3 collects it.
 */
package app.sync

import app.account.OtherLoginRequest
import app.account.ServiceLocator
import app.browser.tasks.ActionTask
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.facebook.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class LoginRequestCoroutine(
    private val type: Int,
    private val authAccount: e_2,
    private val viewModel: LoginViewModel,
    private val activity: LoginActivity,
) {
    suspend fun run() {
        // Each cast throws if its field holds a non-null value that is not a String.
        val response = ServiceLocator.getService().postOtherLogin(
            OtherLoginRequest(
                type,
                authAccount.t as String?,
                authAccount.n as String?,
                authAccount.v as String?,
                authAccount.w as String?
            )
        )
        // Stores the returned user data and emits whether the login succeeded
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                response.collect(UserInfoCollector(collector, authAccount, type))
            }
        }
            .flowOn(Dispatchers.IO)
            .catch { viewModel.onLoginState?.invoke(false) }
            .collect(ActionTask(3, viewModel, activity))
    }
}
