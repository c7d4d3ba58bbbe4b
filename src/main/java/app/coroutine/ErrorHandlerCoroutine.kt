/*
 * Handles a failed flow according to kind. Kinds 0 to 2 store the throwable and run a reaction
 * specific to the owner, and any other kind emits ResultFlag(true) into the collector. The owner
 * is cast to the type that matches its kind, so callers must pair kind and owner correctly.
 */
package app.coroutine

import app.billing.StatusViewModel
import app.failure.FailureHandler
import app.result.ResultFlag
import app.sync.LoginViewModel
import util.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlerCoroutine (
    private val kind: Int,
    private val owner: Any?
) {
    /**
     * invoke sets this before invokeSuspend runs, and invokeSuspend unwraps it with !!, so calling
     * invokeSuspend directly first throws.
     */
    private var error: Throwable? = null

    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        when (kind) {
            0, 1, 2 -> {
                error = throwable
                invokeSuspend()
            }
            else -> collectLoop(collector)
        }
    }

    fun invokeSuspend() {
        when (kind) {
            0 -> {
                error!!.printStackTrace()
                FailureHandler.handle(error!!)

                // Kind 0 reports the error and then posts an empty article list to the owner's
                // articles.
                owner as ConsentLazyInit
                owner.articles.postValue(ArrayList())
            }
            1 -> {
                error!!.printStackTrace()
                owner as LoginViewModel
                ToastUtil.show(com.ai.king.browser.R.string.sync_account2)
                owner.onLoginState?.invoke(false)
            }
            2 -> {
                error!!.printStackTrace()
                FailureHandler.handle(error!!)

                owner as StatusViewModel
                owner.messageData.postValue(error!!.message.toString())
            }
        }
    }

    // Emits a fallback result instead of the failed upstream value
    @Suppress("UNCHECKED_CAST")
    private suspend fun collectLoop(collector: FlowCollector<*>) {
        (collector as FlowCollector<Any?>).emit(ResultFlag(true))
    }
}
