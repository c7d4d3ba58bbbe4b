/*
 * Runs the app-stopping flow, with scanState deciding how each step and the back key behave.
 * setupViews reports analytics, resets the ad-shown flags, stores the current time and wires
 * clicks and the view-model state to numbered TaskCallback actions. startAnimations plays a colour
 * sweep and a 1 to 100 counter, marks the scan as running and loads the app list. Once both
 * pageVisible and scanFinished are true, refreshScanList fills the list and moves to
 * STATE_SCANNED. On each resume, onResume checks whether pendingTaskInfo's package is now
 * force-stopped and counts it. When the count matches the listed apps, showScanResult displays the
 * finish panel.
 */
package com.ai.king.browser.ui.task

import ads.AdManager
import analytics.Analytics
import analytics.AttributionData
import analytics.SessionMarker
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.browser.tasks.ConfirmDialog
import app.bookmark.FunctionObserver
import com.ai.king.browser.R
import app.config.DialogHelper
import app.config.KvStore
import databinding.TaskActivityBinding
import app.download.FixedIntProvider
import app.download.IntProvider
import kotlinx.coroutines.launch
import app.task.AppInfoItem
import app.task.LoadAppListCoroutine
import app.task.TaskAdAction
import app.task.TaskAnimationListener
import app.task.TaskAnimationUpdateListener
import app.task.TaskCallback
import app.task.TaskInitDelay
import app.task.TaskListAdapter
import app.task.TaskViewModel
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import statusbar.StatusBarUtils
import util.ViewUtils
import util.bindLifecycle
import util.bindLottie
import util.setOnClick

class TaskActivity : BaseActivity<TaskActivityBinding>() {

    val viewModel by viewModels<TaskViewModel>()
    /**
     * Counts resumes that had a pending package. On every second one it resets to 0 and an
     * interstitial is shown.
     */
    var uninstalledCount = 0
    /**
     * Number of listed apps confirmed as stopped. It is compared with the adapter's progressCount,
     * and it is shown on the finish panel and passed to TaskEndActivity.
     */
    var finishedCount = 0
    /**
     * The app whose stopped state is checked on the next onResume. Every onResume clears it, so
     * each pending app is checked only once.
     */
    var pendingTaskInfo: AppInfoItem? = null
    /**
     * Holds one of the STATE_* constants below.
     */
    var scanState = STATE_NONE
    var progress = 0f
    /**
     * Together with a running scan, this makes onResume go straight to the end screen.
     */
    var returnFromSettings = false
    @JvmField
    var pageVisible = false
    var scanFinished = false
    /**
     * The last confirm dialog opened by the back key. It is kept so that refreshScanList can
     * dismiss it if it is still showing.
     */
    var dialogFragment: ConfirmDialog? = null
    @JvmField
    var scanResults: List<IntProvider?>? = null

    override fun createBinding() = TaskActivityBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {

        Analytics.reportEvent("Kib_use_fun_process")
        AdManager.wasInsertShown = false
        AdManager.wasOpenShown = false
        AdManager.wasInterstitialShown = false

        // A launch flagged PUSH_TO (see openTask) also posts a SessionMarker on the event bus.
        intent.getBooleanExtra("PUSH_TO", false).apply {
            if (this) {
                EventBus.get<Any>(SessionMarker::class.java.name).post(SessionMarker())
            }
        }

        pageVisible = false
        scanFinished = false

        // 记录任务时间
        KvStore.put(System.currentTimeMillis(), "LAST_TASK_TIME")
        EventBus.get<Any>(AttributionData::class.java.name).post(AttributionData())

        ViewUtils.ioScope().launch {
            TaskInitDelay()
        }

        StatusBarUtils.setStatusBarColor(window, ContextCompat.getColor(applicationContext, R.color.task_gradient_start))
        StatusBarUtils.setLightStatusBar(window, false)

        binding.ivTitleBack.setOnClick(TaskCallback(this, 0))

        binding.lottieScan.bindLottie(this, lifecycle)
        binding.rvScanList.adapter = TaskListAdapter(this)
        binding.tvOk.setOnClick(TaskCallback(this, 1))

        viewModel.state.observe(this, FunctionObserver(13, TaskCallback(this, 2)))
    }

    override fun onResume() {
        super.onResume()

        // State 1 is STATE_RUNNING. Returning while flagged during the scan skips the per-app
        // check and ends the flow.
        if (returnFromSettings && scanState == 1) {
            openEndActivity();
            finish();
            return
        }

        pendingTaskInfo?.packageName?.let {
            uninstalledCount++;
            // For example, the first pending resume makes the count 1 and nothing happens. The
            // second makes it 2, which shows the stop interstitial and clears returnFromSettings.
            if (2 == uninstalledCount) {
                uninstalledCount = 0
                returnFromSettings = false
                DialogHelper.showDialogAndDismiss(
                    supportFragmentManager,
                    AdManager.showInsertAd(this, "Ad_Process_Stop_Insert", false, null, true),
                    TaskAdAction(this, 4)
                )
            }

            // 检查应用是否已被停止
            try {
                val packageManager = packageManager
                // For a package that is not installed, getApplicationInfo throws
                // NameNotFoundException, so the catch below leaves everything uncounted.
                val appInfo = packageManager.getApplicationInfo(it, 0)
                val adapter = binding.rvScanList.adapter as? TaskListAdapter
                if (null != adapter) {
                    // The infix and binds tighter than <, so this tests whether the FLAG_STOPPED
                    // bit is set, meaning the system reports the app as force-stopped.
                    if (0 < appInfo.flags and ApplicationInfo.FLAG_STOPPED) {
                        finishedCount++
                        val list = adapter.items
                        // Items equal to the pending one are marked selected, so the list redraws
                        // them as stopped.
                        list?.forEach { item ->
                            if (item == pendingTaskInfo) {
                                (item as AppInfoItem).selected = true
                            }
                        }
                        adapter.notifyDataSetChanged()
                        // For example, with three listed apps, the third confirmed stop shows the
                        // finish panel. finishedCount is raised before this test, so a
                        // progressCount of 0 never matches.
                        if (finishedCount == adapter.progressCount) {
                            showScanResult()
                        }
                    }
                }
            } catch (e: Exception) {
                // 应用已卸载
            }
        }

        pendingTaskInfo = null;
    }

    /**
     * Back asks for confirmation while scanning or after the list appears, is ignored on the
     * finish panel, and otherwise closes the screen. Each dialog is shown only if the activity is
     * not finishing or destroyed, but it is stored in dialogFragment either way.
     */
    override fun onBackPressed() {
        when(scanState) {
            STATE_RUNNING -> {
                val dialog = ConfirmDialog()
                dialog.setTitleAndMessage(
                    getString(R.string.dialog_title_suggestion),
                    getString(R.string.dialog_message_cancel_scan)
                )
                dialog.setButtons(
                    getString(R.string.dialog_ok), getString(R.string.dialog_cancel)
                )
                dialog.onConfirm = TaskAdAction(this, 1)
                if (!this.isFinishing && !this.isDestroyed) {
                    dialog.show(this.supportFragmentManager)
                }
                dialogFragment = dialog
            }
            STATE_SCANNED -> {
                val dialog = ConfirmDialog()
                val adapter = binding.rvScanList.adapter as TaskListAdapter
                dialog.setTitleAndMessage(
                    getString(R.string.dialog_title_suggestion),
                    getString(R.string.dialog_message_stop_confirm, (adapter.progressCount - finishedCount).toString())
                )
                dialog.setButtons(
                    getString(R.string.dialog_yes), getString(R.string.dialog_cancel)
                )
                dialog.onConfirm = TaskAdAction(this, 3)
                if (!this.isFinishing && !this.isDestroyed) {
                    dialog.show(this.supportFragmentManager)
                }
                dialogFragment = dialog
            }
            STATE_SCAN_DONE -> {
                // 不响应返回键
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Sets STATE_END first, then opens TaskEndActivity with the current finishedCount, requests
     * the finish interstitial and closes this screen.
     */
    fun openEndActivity() {
        scanState = STATE_END
        TaskEndActivity.launch(finishedCount, this)
        AdManager.showInsertAd(this, "Ad_Process_Finish_Insert")
        this.finish()
    }

    override fun startAnimations() {
        val isAdLoaded = AdManager.hasAnyAdLoaded()
        // The animations run for 3 s when any ad is already loaded and 6 s otherwise.
        val duration = if(isAdLoaded) 3000L else 6000L
        val c1 = ContextCompat.getColor(this, R.color.task_gradient_start)
        val c2 = ContextCompat.getColor(this, R.color.anim_purple)
        val c3 = ContextCompat.getColor(this, R.color.anim_blue)
        val c4 = ContextCompat.getColor(this, R.color.anim_cyan)
        val c5 = ContextCompat.getColor(this, R.color.task_gradient_end)

        // Runs the colour through five stops over the chosen duration. Both animators are bound to
        // the lifecycle.
        ValueAnimator.ofObject(ArgbEvaluator(), c1, c2, c3, c4, c5).apply {
            this.duration = duration
            addUpdateListener(TaskAnimationUpdateListener(this@TaskActivity, 0))
            addListener(TaskAnimationListener(this@TaskActivity, 0))
            bindLifecycle(lifecycle)
            start()
        }

        ValueAnimator.ofInt(1, 100).apply {
            this.duration = duration
            addUpdateListener(TaskAnimationUpdateListener(this@TaskActivity, 1))
            bindLifecycle(lifecycle)
            start()
        }

        scanState = STATE_RUNNING
        binding.ivTitleBack.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.clScan.visibility = View.VISIBLE
        binding.clResult.visibility = View.GONE
        binding.clFinish.visibility = View.GONE

        // The app list loads in the view model's scope, so it is not tied to this activity
        // instance.
        viewModel.viewModelScope.launch { LoadAppListCoroutine(viewModel) }
    }

    fun showScanResult() {
        // STATE_SCAN_DONE makes the back key do nothing while the finish panel is up.
        scanState = STATE_SCAN_DONE
        binding.apply {
            clScan.visibility = View.GONE
            clResult.visibility = View.GONE
            ivTitleBack.visibility = View.GONE
            tvTitle.visibility = View.GONE
            clFinish.visibility = View.VISIBLE
            tvFinishMessage.text = getString(R.string.task_stop_count, finishedCount.toString())
            lottieFinish.apply {
                // A repeatCount of 0 makes the finish animation play once.
                repeatCount = 0
                playAnimation()
                addAnimatorListener(TaskAnimationListener(this@TaskActivity, 1))
            }
        }
    }

    companion object {
        /** Opens power optimisation; fromPush is read back as PUSH_TO. */
        @JvmStatic
        fun openTask(context: android.content.Context, fromPush: Boolean) {
            app.workdb.Screens.start(context, android.content.Intent(context, TaskActivity::class.java).putExtra("PUSH_TO", fromPush))
        }


        /** The state a screen starts in, as the Java callers read it. */
        const val DEFAULT_STATE = 0

        /**
         * These values match the numbers tested in onResume and onBackPressed. STATE_NONE shares
         * its value with DEFAULT_STATE.
         */
        private const val STATE_NONE = 0
        private const val STATE_RUNNING = 1
        private const val STATE_SCANNED = 2
        private const val STATE_SCAN_DONE = 3
        private const val STATE_END = 4

        /**
         * View types for the list's first row and the placeholder shown when there are no results.
         */
        private const val TYPE_LAUNCHER_ITEM = 0
        private const val TYPE_EMPTY_ITEM = 2

        @JvmStatic
        fun refreshScanList(activity: TaskActivity) {
            if (activity.pageVisible && activity.scanFinished) {

                activity.dialogFragment?.let {
                    if (it.isVisible) {
                        it.dismissAllowingStateLoss()
                    }
                }

                val sortedList = mutableListOf<IntProvider?>()
                sortedList.add(FixedIntProvider(TYPE_LAUNCHER_ITEM))

                if (activity.scanResults.isNullOrEmpty()) {
                    sortedList.add(FixedIntProvider(TYPE_EMPTY_ITEM))
                } else {
                    // The branch above handles null and empty, so the results are non-null here.
                    sortedList.addAll(activity.scanResults!!)
                }

                val adapter = activity.binding.rvScanList.adapter as? TaskListAdapter
                adapter?.apply {
                    submitList(sortedList)
                    this.progressCount = activity.scanResults?.size ?: 0
                }

                // The status bar and the background both switch to the end colour of the gradient.
                val color = ContextCompat.getColor(activity, R.color.task_gradient_end)
                StatusBarUtils.setStatusBarColor(activity.window, color)
                activity.binding.rootLayout.setBackgroundColor(color)

                activity.scanState = STATE_SCANNED

                activity.binding.lottieScan.pauseAnimation()
                activity.binding.clScan.visibility = View.GONE
                Analytics.reportEvent("Kib_use_fun_process_scanlist")
                activity.binding.clResult.visibility = View.VISIBLE
            }
        }
    }
}
