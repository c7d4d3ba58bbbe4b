/*
 * Converts a login API reply into a success flag for the downstream collector. With code 0 and
 * data present, it fills the response's user from the e_2 account and sourceId, or creates one
 * first. It then saves the whole response in KvStore under ENTER_RESP_MODEL and emits true. Any
 * other code, or missing data, emits false without saving anything.
 */
package app.sync

import app.account.ApiResponse
import app.account.UserSessionData
import app.config.KvStore
import app.domain.UserInfo
import com.facebook.e_2
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(
    private val delegate: FlowCollector<Boolean>,
    private val authAccount: e_2,
    private val sourceId: Int
) : FlowCollector<ApiResponse<UserSessionData>> {

    override suspend fun emit(value: ApiResponse<UserSessionData>) {
        val result =
            if (value.code == 0) {
                val enter =
                    if (value.data != null) {
                        value.data!!.also { resp ->
                            (if (resp.user == null) {
                                // When the response has no user, a new UserInfo is attached, so
                                // the stored response carries one.
                                UserInfo().also { info ->
                                    resp.user = info
                                }
                            } else {
                                resp.user
                            })?.let { user ->
                                user.token = authAccount.t.toString()
                                // Only name and photoUrl have fallbacks for null, "King User" and
                                // "". Token, id and email use toString, so a null value becomes
                                // the text "null".
                                user.name = authAccount.v as String? ?: "King User"
                                user.photoUrl = authAccount.w as String? ?: ""
                                user.id = authAccount.n.toString()
                                user.email = authAccount.u.toString()
                                user.sourceId = sourceId
                            }

                            KvStore.put(resp, "ENTER_RESP_MODEL")
                        }
                    } else {
                        null
                    }
                enter != null
            } else {
                false
            }
        delegate.emit(result)
    }
}
