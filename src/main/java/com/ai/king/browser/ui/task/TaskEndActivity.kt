/*
 * Shows the result after apps were stopped. launch passes the stop count as INTENT_STOP_COUNT, and
 * bindResultViews reads it back with a default of 0, then fills the title, success image and
 * messages. The button is routed to DispatchFunction1 with action 18. screenName and screenTitle
 * hold the placement names used on this screen.
 */
package com.ai.king.browser.ui.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.callbacks.DispatchFunction1
import app.clean.BaseListActivity
import com.ai.king.browser.R
import databinding.TaskEndActivityBinding
import util.setOnClick

class TaskEndActivity : BaseListActivity() {

    companion object {
        fun launch(stopCount: Int, activity: Activity) {
            activity.startActivity(Intent(activity, TaskEndActivity::class.java).putExtra("INTENT_STOP_COUNT", stopCount))
        }
    }


    override val screenName = "Ad_Process_Result_Native"

    override val screenTitle = "Ad_Process_Result_Insert"

    override fun bindResultViews(savedInstanceState: Bundle?) {
        super.bindResultViews(savedInstanceState)

        (binding as TaskEndActivityBinding).apply {
            tvTitle.setText(R.string.task_end_title)
            tvStopCount.text = getString(R.string.task_stop_count, intent.getIntExtra("INTENT_STOP_COUNT", 0).toString())
            ivResult.setImageResource(R.drawable.ic_result_success)
            tvSubtitle.setText(R.string.task_result_success_subtitle)
            tvMessage.setText(R.string.task_end_message)
            btnHotNext.setText(R.string.task_end_back)
            btnHotNext.setOnClick(DispatchFunction1(this@TaskEndActivity, 18))
        }
    }

}
