/*
 * Wraps one of several callbacks in a single one-argument function object, and the integer mode
 * picks which one runs. Modes 1 to 4 handle clicks on list rows: they look up the row's item and
 * either open it, show a popup menu, or open system app settings. Mode 6 tests whether an
 * annotation matches an expected class and member values. Every other mode delivers an error
 * through onError. The three untyped slots, holder, owner and extra, mean different things in each
 * mode, and each branch casts them when it runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import analytics.Analytics
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.internal.UndeliveredElementException
import app.account.WebsiteItem
import app.config.ScreenUtils
import app.download.ui.DownloadListAdapter2
import app.download.ui.ItemViewHolder
import app.file.category.FileAdapter
import app.file.category.FileCategoryFragment
import app.file.category.FileMenuItemListener
import app.file.category.FileItemViewHolder
import app.file.category.ItemViewHolder as ItemViewHolderInternal
import app.file.category.SummaryAdapter
import app.filetype.FileType
import app.screenshot.TabManager
import app.task.AppInfoItem
import app.task.TaskItemHolder
import app.task.TaskListAdapter
import app.ui.popup.ActionItem
import app.ui.popup.SuggestPopup
import com.ai.king.browser.R
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.file.FileCategoryActivity
import com.ai.king.browser.ui.task.TaskActivity
import com.facebook.login.v_2
import app.download.Utils
import java.lang.reflect.Method
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda as LambdaBase
import kotlin.jvm.internal.Ref.ObjectRef
import util.ToastUtil

/**
 * The super(1) call gives the lambda base an arity of one, which matches Function1.
 */
class ActionCallback : LambdaBase<Any?>, Function1<Any?, Any?> {
    /**
     * This value picks the branch in invoke and then in onClick; any value that invoke does not
     * list falls through to onError.
     */
    val mode: Int
    /**
     * A wrong combination of these slots for a mode is not caught here; it fails with a
     * ClassCastException only when the callback runs.
     */
    val holder: Any?
    val owner: Any?
    val extra: Any?

    constructor(holder: Any?, owner: Any?, extra: Any?, mode: Int) : super(1) {
        this.mode = mode
        this.holder = holder
        this.owner = owner
        this.extra = extra
    }

    // R8-merged location-client internals (mode 5: TimerHandler/LocationClientHolder single-delivery timeout), not built by the app: taken out

    /** Task-list row form (mode 4), as TaskItemHolder names its arguments. */
    internal constructor(actionType: Int, adapter: TaskListAdapter, itemHolder: TaskItemHolder, activity: TaskActivity?) :
        this(adapter, itemHolder, activity, actionType)

    /**
     * Each branch finds its item by the view holder's layoutPosition at click time, so it uses the
     * row's current position rather than its position when it was bound.
     */
    fun onClick(view: View) {
        when (mode) {
            // This branch opens the item's url in a new web tab at the selected index and then
            // closes the download list; a null url throws here.
            1 -> {
                val webSiteItem: WebsiteItem =
                    (holder as DownloadListAdapter2).items[(owner as ItemViewHolder).layoutPosition] as WebsiteItem
                TabManager.addWebTab(TabManager.selectedIndex, webSiteItem.url!!)
                (extra as DownloadListActivity).finish()
            }
            // The clicked view is passed as the popup's anchor.
            2 -> (holder as FileCategoryActivity).showPopupMenu(
                (owner as FileAdapter).items[
                    (extra as FileItemViewHolder).layoutPosition
                ] as FileType, view
            )
            3 -> {
                val fileCategoryFragment: FileCategoryFragment = holder as FileCategoryFragment
                val fileType: FileType = (owner as SummaryAdapter)
                    .items[(extra as ItemViewHolderInternal).layoutPosition] as FileType
                // The menu listener reads the activity through this shared reference
                val activityRef = ObjectRef<Any?>()
                val activity: Activity? = fileCategoryFragment.getActivity()
                activityRef.element = activity
                // This check keeps the popup off a finishing or destroyed activity, and the cast
                // assumes the fragment's host is a FragmentActivity.
                if (activity != null && !activity.isFinishing() && !(activity as FragmentActivity).isDestroyed()) {
                    val items: ArrayList<ActionItem> = ArrayList()
                    items.add(ActionItem(R.drawable.adc_pop_delete, R.string.agx_popup_delete))
                    items.add(ActionItem(R.drawable.adc_pop_share, R.string.agx_popup_share))
                    val suggestPopup = SuggestPopup(
                        activity, items, FileMenuItemListener(
                            items,
                            activityRef,
                            fileType,
                            fileCategoryFragment
                        )
                    )
                    fileCategoryFragment.pendingSelection = suggestPopup
                    val intArray: IntArray = IntArray(2)
                    view.getLocationOnScreen(intArray)
                    // For example, with a screen height of 2000, a row whose top is at y=1200
                    // shows the popup above, while a row at y=800, or exactly at 1000, shows it
                    // below, because the check is strict.
                    if (intArray[1] > ScreenUtils.getScreenHeight() / 2) {
                        suggestPopup.showAbove(view)
                    } else {
                        suggestPopup.showBelow(view)
                    }
                }
            }
            else -> {
                // This branch covers mode 4 and any other unlisted mode that reaches onClick, and
                // it acts only on unselected items.
                val appInfoItem: AppInfoItem =
                    (holder as TaskListAdapter).items[(owner as TaskItemHolder).layoutPosition] as AppInfoItem
                if (!appInfoItem.selected) {
                    Analytics.reportEvent("Kib_use_fun_process_stop")
                    val intent: Intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", appInfoItem.packageName, null)
                    // A null activity passes this nullable cast but throws on the !! that follows.
                    val taskActivity: TaskActivity? = extra as TaskActivity?
                    taskActivity!!.pendingTaskInfo = appInfoItem
                    ToastUtil.showToast(R.string.agx_common_see_app_info, taskActivity)
                    taskActivity.startActivity(intent)
                }
            }
        }
    }

    /**
     * No mode has its own case here, so every mode runs the same branch, with holder as the
     * element function, owner as the element and extra as the context. The result of v_2.h is
     * passed on only when it is non-null.
     */
    fun onError(t: Throwable?) {
        when (mode) {
            // mode 0 removed: coroutines <1.7 channel drain (channel.Closed, Channel.poll) merged in by R8, no project caller
            // mode 7 removed: R8-merged coroutines channel internals (channel.Empty, Cell.undeliveredHandler), not built by the app: taken out
            else -> {
                val function = holder as (Any?) -> Unit
                val context = extra as CoroutineContext
                val exception: UndeliveredElementException? = v_2.h(function, owner, null)
                if (exception != null) {
                    v_2.A(context, exception)
                }
            }
        }
    }

    /**
     * The result is true only when the annotation class equals holder and every method in owner
     * returns a value equal to the entry under its name in extra. An empty method list matches on
     * the class alone. A missing key reads as null, which equals only a null return.
     */
    fun matchesAnnotation(t: Any?): Boolean {
        if (((t as? Annotation)?.annotationClass?.java
                    == holder as Class<*>?)
            && (owner as List<Method>).all { method ->
                val value = (extra as Map<String, Any?>)[method.name]
                // Arrays are compared by content with Arrays.equals, because == on arrays would
                // compare identity.
                if (value is BooleanArray) {
                    Arrays.equals(value, (method.invoke(t) as BooleanArray))
                } else if (value is CharArray) {
                    Arrays.equals(value, (method.invoke(t) as CharArray))
                } else if (value is ByteArray) {
                    Arrays.equals(value, (method.invoke(t) as ByteArray))
                } else if (value is ShortArray) {
                    Arrays.equals(value, (method.invoke(t) as ShortArray))
                } else if (value is IntArray) {
                    Arrays.equals(value, (method.invoke(t) as IntArray))
                } else if (value is FloatArray) {
                    Arrays.equals(value, (method.invoke(t) as FloatArray))
                } else if (value is LongArray) {
                    Arrays.equals(value, (method.invoke(t) as LongArray))
                } else if (value is DoubleArray) {
                    Arrays.equals(value, (method.invoke(t) as DoubleArray))
                } else if (value is Array<*>) {
                    Arrays.equals(value, (method.invoke(t) as Array<*>))
                } else {
                    // For non-array values this uses equals, so boxed numbers and strings compare
                    // by value.
                    value == method.invoke(t)
                }
            }
        ) {
            return true
        }
        return false
    }

    /**
     * Modes 1 to 4 share onClick, and mode 6 returns a Boolean. Modes 0 and 7 and every unlisted
     * value go to onError and return Unit.
     */
    override fun invoke(t: Any?): Any? {
        when (mode) {
            0 -> {
                onError(t as Throwable?)
                return Unit
            }
            1, 2, 3, 4 -> {
                onClick(t as View)
                return Unit
            }
            // mode 5: R8-merged location-client internals, not built by the app: taken out
            6 -> {
                return matchesAnnotation(t)
            }
            7 -> {
                onError(t as Throwable?)
                return Unit
            }
        }
        onError(t as Throwable?)
        return Unit
    }

}
