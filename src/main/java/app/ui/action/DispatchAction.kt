package app.ui.action

import android.view.View

/**
 * One action (a click, a result, an error) that hands on, under its [code], to the object that
 * made it: [target] is the adapter, fragment, activity or result callback it belongs to, [source]
 * the view holder, view or follow-up callback that raised it.
 *
 * A target that implements [Target] gets the code, the source and the argument and acts on them
 * (open the row's file, pick the engine, close the tab, report the reason...). A result callback
 * as target gets the argument, and a follow-up callback as source runs after it: code 16 is
 * (onResult, onFinish) of the storage-permission flow, code 3 (records, callback) of the event
 * upload, which calls back once the post has answered; code 14 (activity, search box) opens the
 * engine grid for the box; code 11 (report dialog, one of its views) reports or closes.
 */
class DispatchAction(
    val code: Int,
    val target: Any?,
    val source: Any?
) : Function1<Any?, Unit>, View.OnClickListener {

    /** Receives the actions raised for it. */
    fun interface Target {
        fun onDispatch(code: Int, source: Any?, arg: Any?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        val t = target
        if (code == 3 && t is List<*> && arg is http.HttpResult) {
            finishUpload(t.filterIsInstance<app.download.TaskRecord>(), arg.code == 200)
        }
        if (t is Target) {
            t.onDispatch(code, source, arg)
            return
        }
        if (code == 11 && t is app.news.ReportDialogFragment) {
            // The report dialog: the fixed reason is reported (the thanks of a written one); it,
            // Cancel and the space around the rows close the dialog.
            if (source === t.requireBinding().clItem0) util.ToastUtil.showToast(2131821376)
            t.hideKeyboardAndDismiss()
            return
        }
        val bar = source
        if (code == 14 && t is androidx.fragment.app.FragmentActivity && bar is com.ai.king.browser.ui.search.widget.SearchInputBar) {
            // The search box's engine icon: the engine grid, whose choice the box takes.
            app.ui.search.SearchEngineDialog().apply {
                onEngineSelected = app.search.listeners.SearchInputBarClickHandler(bar, 1)
            }.show(t.supportFragmentManager)
            return
        }
        if (t is Function1<*, *>) {
            (t as (Any?) -> Any?).invoke(arg)
        } else if (t is Function0<*>) {
            t.invoke()
        }
        val s = source
        if (s is Function0<*>) {
            s.invoke()
        } else if (s is Function1<*, *> && t !is Function1<*, *>) {
            (s as (Any?) -> Any?).invoke(arg)
        }
    }

    /**
     * The event upload has answered: sent records leave the queue, unsent ones are unmarked for
     * the next upload; either way the next network check may upload again.
     */
    private fun finishUpload(records: List<app.download.TaskRecord>, sent: Boolean) {
        try {
            val dao = com.ai.king.browser.db.BrowserDB.getInstance().eventDao()
            synchronized(analytics.Analytics.lock) {
                if (sent) {
                    dao.deleteAll(records)
                } else {
                    for (record in records) record.retries = 0
                    dao.updateAll(records)
                }
            }
        } catch (e: Throwable) {
        }
        analytics.Analytics.loading = false
    }

    override fun onClick(v: View) {
        invoke(v)
    }
}
