/*
 * Fills a list with installed apps on the IO dispatcher, then hands that same list and the view
 * model to an ActionTask collector.
 */
package app.task

import app.background.ErrorHandlerTask
import com.ai.king.browser.BaseApplication
import app.work.constraints2.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.browser.tasks.ActionTask

suspend fun CoroutineScope.LoadAppListCoroutine(viewModel: TaskViewModel) {
    val appList = ArrayList<AppInfoItem>()
    val application = BaseApplication.instance
    val packageName = AppContext.getApp().packageName

    // The flow only signals completion; results travel through appList, which the producer fills
    // before emitting, while upstream errors go to ErrorHandlerTask instead of collect.
    flow<Int?> {
        LoadInstalledAppsCoroutine(
            packageName,
            appList
        )
    }.flowOn(Dispatchers.IO).catch(ErrorHandlerTask(12, null) as suspend kotlinx.coroutines.flow.FlowCollector<Int?>.(Throwable) -> Unit).collect(
        ActionTask(
            5,
            viewModel,
            appList
        )
    )
}
