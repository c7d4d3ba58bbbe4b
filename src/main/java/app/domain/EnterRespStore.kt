package app.domain

import app.account.UserSessionData
import app.config.KvStore

/**
 * The stored enter response (the session the backend handed out), read the way
 * BrowserSyncManager.getEnterRespSequence() reads it, for the DAOs that key their rows by the
 * user's uin and compile apart from BrowserSyncManager.
 */
object EnterRespStore {
    /** The uin (sequence) of the stored session, -1 when none is stored. */
    @JvmStatic
    fun getEnterRespSequence(): Long {
        val userSessionData = KvStore.getObject(UserSessionData::class.java, "ENTER_RESP_MODEL") as UserSessionData?
        return userSessionData?.getInfo()?.getSequence() ?: -1
    }
}
