/*
 * Routes the results of several coroutine flows to follow-up work for different screens. One
 * collector class takes a numeric kind and two untyped slots, target and extra, whose real types
 * depend on the kind and are recovered by casts. emit dispatches on kind, and kinds 2 and 6 pass
 * their ApiResponse to handleBlurResponse, which switches on kind again: kind 2 cleans up settings
 * temp files, any other kind stores session data. Kind 4 deletes a user's local rows and reports
 * the outcome to another collector. A target or extra of the wrong type for a kind fails with
 * ClassCastException only when a value is emitted.
 */
package app.browser.tasks

import app.account.ApiResponse
import app.account.ServiceLocator
import app.account.UserSessionData
import analytics.DeleteFileRequest
import analytics.ReferralData
import app.browser.settings.SettingsViewModel
import util.AppScope
import app.config.KvStore
import app.download.ReaderSettings as FileData
import app.domain.BrowserSyncManager
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.filetype.FileType
import app.navigation.NavigationManager
import app.task.TaskViewModel as SyncState
import app.sync.LoginViewModel
import app.screenshot.TabManager
import util.ToastUtil
import app.util.FileUtil
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collector shared by several screens; [kind] selects which flow result it handles.
 */
class ActionTask(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : FlowCollector<Any?> {

    /**
     * Kinds 0 and 1 ignore the emitted value; the other kinds cast it to Boolean, ApiResponse or
     * Number, so a value of another type throws.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { // file deleted
                // Posts a one-item delete request under the class-name key so that listeners on
                // that key remove the file, then runs the optional callback held in extra.
                EventBus.get<Any>(DeleteFileRequest::class.java.getName())
                    .post(DeleteFileRequest(mutableListOf(target as FileType)))
                (extra as (() -> Unit)?)?.invoke()
            }
            1 -> { // DownloadListActivity event handling
                val activity = target as DownloadListActivity
                ToastUtil.showToast(R.string.delete_success, activity)
                val vm = activity.getViewModel()
                // Feeds extra into the view model's paging flow, which reloads the list after the
                // success toast.
                vm.pageFlow(extra as FileData)
            }
            2 -> handleBlurResponse(value as ApiResponse<*>) // SettingsViewModel
            3 -> { // LoginViewModel login result (LoginRequestCoroutine)
                val success = value as Boolean
                if (success) ToastUtil.showToast(R.string.delete_data_success)
                else ToastUtil.showToast(R.string.network_error)

                // ReferralData is broadcast whether or not the request succeeded.
                EventBus.get<Any>(ReferralData::class.java.getName()).post(ReferralData())
                com.bumptech.glide.c_2.G()

                val vm = target as LoginViewModel
                // Facebook logout runs only when the view model holds a Facebook helper.
                if (vm.facebookHelper != null) {
                    LoginManager.getInstance().logOut()
                }
                vm.googleHelper?.let { google ->
                    val activity = extra as LoginActivity
                    // Builds a Google sign-in client with the email scope when none exists yet, so
                    // signOut below has a client to call.
                    if (google.client == null) {
                        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build()
                        google.client = GoogleSignIn.getClient(activity, options)
                    }
                    // google.onComplete runs only after the sign-out task finishes, with the
                    // listener tied to the activity.
                    google.client?.signOut()?.addOnCompleteListener(activity) {
                        google.onComplete()
                    }
                }
                // Gets the same success flag that chose the toast, then the reset callback runs; a
                // null callback is skipped.
                vm.onLoginState?.invoke(success)
                vm.onReset?.invoke()
            }
            4 -> { // clears the user's local data
                val response = value as ApiResponse<*>
                // target is the result collector; it gets true once the data is cleared, else false
                val collector: FlowCollector<Any?> = target as FlowCollector<Any?>
                // Local records for the uin are removed only when the server returns code 0.
                if (response.getCode() == 0) {
                    KvStore.remove("ENTER_RESP_MODEL")
                    val db = BrowserDB.AUTO_MIGRATION_2
                    val uin = (extra as Ref.LongRef).element
                    db.getAggregationGarbageDao().getMultiLanguageConfigDao().deleteByUin(uin)
                    val bookmarkDao = db.getAggregationGarbageDao().getBookmarkDao()
                    val database = bookmarkDao.database
                    database.assertNotSuspendingTransaction()
                    val deleteStatement = bookmarkDao.deleteByUinStatement
                    // The bookmark delete binds uin to the first statement parameter and runs
                    // inside a transaction; finally ends the transaction and releases the
                    // statement even if the update throws.
                    val statement = deleteStatement.acquire()
                    statement.bindLong(1, uin)
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                        deleteStatement.release(statement)
                    }
                    db.getAggregationGarbageDao().getNewsReadDao().delete(uin)
                    db.getAggregationGarbageDao().getSearchHistoryDao().delete(uin)
                    // The per-user key appends the uin, so uin 42 gives
                    // GET_SERVER_NAVIGATION_OF_42.
                    KvStore.remove("GET_SERVER_NAVIGATION_OF_" + uin)
                    // Private mode is switched off and then on, in that order, which leaves it
                    // enabled.
                    TabManager.setPrivateMode(false)
                    TabManager.setPrivateMode(true)
                    BrowserSyncManager.applyNavigationConfig()
                    // True is sent only after every deletion above returns without throwing; any
                    // nonzero code sends false and leaves local data untouched.
                    collector.emit(true)
                } else {
                    collector.emit(false)
                }
            }
            5 -> {
                (value as Number).toInt()
                val state = target as SyncState
                // Sets extra as the state's new value; the emitted number plays no part in what is
                // set.
                state.state.setValue(extra)
            }
            6 -> handleBlurResponse(value as ApiResponse<*>)
            // kind 7: R8-merged library internals (a preferences read), not built by the app: taken out
        }
    }

    suspend fun handleBlurResponse(response: ApiResponse<*>) {
        when (kind) {
            2 -> { // SettingsViewModel
                // A nonzero code reports false and leaves both temp files in place.
                if (response.getCode() != 0) {
                    Objects.toString(response.getData())
                    (target as (Boolean) -> Unit).invoke(false)
                    return
                }
                val vm = extra as SettingsViewModel
                // Both temp paths are deleted before true is reported; either path may be null.
                FileUtil.deleteFile(vm.tempFilePath.value as String?)
                FileUtil.deleteFile(vm.tempOutputPath.value as String?)
                (target as (Boolean) -> Unit).invoke(true)
            }
            else -> { // stores the returned session data
                // Success needs code 0 and non-null data; the result ref first takes the server's
                // data.
                if (response.getCode() == 0 && response.getData() != null) {
                    val result = target as Ref.ObjectRef<Any?>
                    result.element = response.getData()
                    // When the extra flag is true, a session cached in the store, if present,
                    // replaces the server data.
                    if ((extra as Ref.BooleanRef).element) {
                        val cached = KvStore.getObject(
                            UserSessionData::class.java, "ENTER_RESP_MODEL")
                        cached?.let { result.element = it }
                    }
                    val data = result.element as UserSessionData?
                    data?.let {
                        // Only the user and token are copied into a fresh object before it is
                        // saved.
                        val copy = UserSessionData()
                        copy.setUser(it.getUser())
                        copy.setUserToken(it.getUserToken())
                        KvStore.put(copy, "ENTER_RESP_MODEL")
                        // Both flags are cleared, and the report is launched in the app-wide
                        // scope, so it does not hold up this collector.
                        ServiceLocator.initialized = false
                        BrowserSyncManager.synced = false
                        AppScope.launch {
                            BrowserSyncManager.reportEnterResp(it)
                        }
                    }
                } else if (response.getCode() == -107) {
                    // Code -107 blanks the stored token but keeps the cached user, then returns
                    // before the final initialized reset.
                    BrowserSyncManager.synced = false
                    val cached = KvStore.getObject(
                        UserSessionData::class.java, "ENTER_RESP_MODEL")
                    (cached as UserSessionData?)?.setUserToken("")
                    KvStore.put(cached, "ENTER_RESP_MODEL")
                    BrowserSyncManager.applyNavigationConfig()
                    return
                } else {
                    // Any other failure falls back to the default navigation.
                    NavigationManager.initDefaults()
                }
                ServiceLocator.initialized = false
            }
        }
    }
}
