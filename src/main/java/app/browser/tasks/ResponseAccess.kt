package app.browser.tasks

import app.account.ApiResponse
import app.account.UserSessionData
import app.domain.UserInfo

/*
 * The accessor names the decompiled collectors call on the backend's answer and the stored
 * session, over those classes' properties.
 */

/** The answer's result code; 0 is success. */
internal fun ApiResponse<*>.getCode(): Int = code

/** The answer's payload; null when it carries none. */
internal fun ApiResponse<*>.getData(): Any? = data

internal fun UserSessionData.getUser(): UserInfo? = user

internal fun UserSessionData.setUser(value: UserInfo?) {
    user = value
}

internal fun UserSessionData.getUserToken(): String? = userToken

internal fun UserSessionData.setUserToken(value: String?) {
    userToken = value
}
