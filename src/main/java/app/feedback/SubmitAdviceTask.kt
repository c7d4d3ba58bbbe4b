package app.feedback

import app.account.FeedbackRequest
import app.account.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/** Sends [advice] to the feedback endpoint with no e-mail or pictures; [onDone] gets whether the server took it. */
class SubmitAdviceTask(
    private val advice: String,
    private val onDone: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        var ok = false
        ServiceLocator.service().submitAdvice(FeedbackRequest(advice, "", emptyArray<String>()))
            .flowOn(Dispatchers.IO)
            .catch { ok = false }
            .collect { ok = it.code == 0 }
        onDone(ok)
    }
}
