/*
 * Handles taps on the file screen's category rows and the end of a pull-to-refresh, with the event
 * code fixed at construction deciding which. Codes 0 to 6 each ask AppSupportUtils for storage
 * permission. Each passes an action that invokes one StartupTask (or the no-op provider) and a
 * Boolean callback; for codes 1 to 6 that callback is a FileCategoryOpener that starts
 * FileCategoryActivity. Any other code stops the refresh spinner. Then, if the host BaseActivity
 * is active and the view model holds a list, it launches CategoryLoadLambda on the fragment's
 * lifecycle scope.
 */
package app.file.category

import androidx.appcompat.app.AppCompatActivity
import app.background2.StartupTask
import base.BaseActivity
import app.callbacks.DispatchFunction1
import kotlin.jvm.internal.Lambda as LambdaBase
import app.coroutine.CoroutineLauncher
import app.databinding.FragmentFileBinding
import androidx.lifecycle.lifecycleScope
import app.util.AppSupportUtils

class CategoryClickListener(
    val fragment: FileCategoryFragment,
    val event: Int
) : LambdaBase<Unit>(1), Function1<Any?, Unit> {
    /**
     * The parameter is never read; only the event code decides what happens.
     */
    override fun invoke(param: Any?) {
        when (this.event) {
             0 -> {
                 // Unlike the other branches, which use activity?.let and do nothing when
                 // detached, requireActivity throws IllegalStateException if the fragment has no
                 // activity.
                 val indexOf = fragment.requireActivity() as AppCompatActivity
                 val dispatchFunction1 = DispatchFunction1(
                     indexOf,
                     11
                 )
                 val download: () -> Unit = { StartupTask.TASK_23.invoke() }
                 AppSupportUtils.requestStoragePermission(
                     indexOf,
                     download,
                     dispatchFunction1 as (Boolean) -> Unit
                 )

             }

             // Opener codes run one below the event code: event 1 builds opener 0, so when that
             // callback runs it ends in FileCategoryActivity.start(0, ...).
             1 -> {
                 fragment.activity?.let { activity ->
                     AppSupportUtils.requestStoragePermission(
                         activity as AppCompatActivity,
                         { StartupTask.TASK_24.invoke() },
                         FileCategoryOpener(
                             activity,
                             0
                         )
                     )
                 }
             }

             // Opener code 1 maps to start(3, ...), so the category numbers sent to the activity
             // are not in event order.
             2 -> {
                 fragment.activity?.let { activity ->
                     AppSupportUtils.requestStoragePermission(
                         activity as AppCompatActivity,
                         { StartupTask.TASK_25.invoke() },
                         FileCategoryOpener(
                             activity,
                             1
                         )
                     )
                 }
             }

             3 -> {
                 fragment.activity?.let { activity ->
                     AppSupportUtils.requestStoragePermission(
                         activity as AppCompatActivity,
                         { StartupTask.TASK_26.invoke() },
                         FileCategoryOpener(
                             activity,
                             2
                         )
                     )
                 }
             }

             4 -> {
                 fragment.activity?.let { activity ->
                     AppSupportUtils.requestStoragePermission(
                         activity as AppCompatActivity,
                         { StartupTask.TASK_27.invoke() },
                         FileCategoryOpener(
                             activity,
                             3
                         )
                     )
                 }
             }

             5 -> {
                 fragment.activity?.let { activity ->
                     AppSupportUtils.requestStoragePermission(
                         activity as AppCompatActivity,
                         { StartupTask.TASK_28.invoke() },
                         FileCategoryOpener(
                             activity,
                             4
                         )
                     )
                 }
             }

             // Event 6 runs no startup task, since NO_OP's perform branch is empty, and opener
             // code 5 falls to FileCategoryOpener's else branch, start(4, ...).
             6 -> {
                 fragment.activity?.let { activity ->
                     AppSupportUtils.requestStoragePermission(
                         activity as AppCompatActivity,
                         { SingletonProvider.NO_OP.invoke() },
                         FileCategoryOpener(
                             activity,
                             5
                         )
                     )
                 }
             }

             else -> {
                 // Refresh finished: stop the indicator and reload the list if the screen is active
                 val binding = fragment.getBinding() as FragmentFileBinding
                 val refreshLayout = binding.swipeRefresh
                 // The spinner stops before the activity check, so it stops even when no reload
                 // follows.
                 refreshLayout.setRefreshing(false)
                 val activity = fragment.activity
                 // A null or non-BaseActivity host becomes null here and skips the reload.
                 val baseActivity = activity as? BaseActivity<*>
                 if (baseActivity != null && !baseActivity.isInactive) {
                     // The list is cast, not copied; a null value means no reload is started.
                     val dataList = fragment
                         .viewModel
                         .items
                         .value as ArrayList<Any>?

                     if (dataList != null) {
                         // It runs on the fragment's lifecycleScope, so the load is cancelled when
                         // the fragment's lifecycle is destroyed.
                         CoroutineLauncher.launch(
                             fragment.lifecycleScope,
                             null,
                             CategoryLoadLambda(
                                 fragment,
                                 dataList
                             ),
                             3
                         )
                     }
                 }
             }
        }
    }
}
