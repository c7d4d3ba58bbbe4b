/*
 * Observer whose type picks the reaction. Type 1 marks the daily dialog pending and schedules its
 * dismissal, and type 0 refreshes the bottom-bar tab count. Any other type also restyles the
 * count, so its value must be a ToggleFlag.
 */
package app.home2

import analytics.ToggleFlag
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.screenshot.TabManager
import com.ai.king.browser.R
import kotlinx.coroutines.launch

class HomeUpdateObserver(
    private val owner: MainActivityBase,
    private val type: Int
) : Observer<Any> {

    override fun onChanged(any: Any) {

           when (type){
               1 ->{
                   owner.dailyLuckyPending = true
                   // Each event starts its own task. With two events 1 s apart, the first task
                   // dismisses the dialog and clears the flag, and the second finds it false.
                   owner.lifecycleScope.launch { DismissDialogTask(owner)() }

               }
               0 ->{
                   owner.binding.bottomBar.tvTabCount.text = TabManager.getTabCount().toString()
               }
               else ->{
                   owner.binding.bottomBar.tvTabCount.text = TabManager.getTabCount().toString()
                   val flag = any as ToggleFlag
                   if (flag.enabled) {
                       owner.binding.bottomBar.tvTabCount.setBackgroundResource(R.drawable.change_icon_effect)
                   } else {
                       owner.binding.bottomBar.tvTabCount.setBackgroundResource(R.drawable.ic_action_switch)
                   }
               }

        }
    }
}
