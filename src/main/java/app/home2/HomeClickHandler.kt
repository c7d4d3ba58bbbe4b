/*
 * Click callback whose type picks the action. Type 0 shows the settings dialog; any other type
 * casts its argument to String as feedback text and submits it on the IO dispatcher.
 */
package app.home2

import app.browser.settings.SettingsFragment
import app.dialog.MineDialogHolder
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首页按钮点击与反馈提交的回调
 */
class HomeClickHandler(
    private val owner: MainActivityBase,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when(type){
            0 ->{

                val fm = owner.supportFragmentManager
                // A new dialog is shown unless the held one is visible, and the holder is replaced
                // so DismissDialogTask can later dismiss it.
                MineDialogHolder.current?.takeIf { it.isVisible }?: run {
                    SettingsFragment().also {
                        it.show(fm, "MineDialogTag")
                        MineDialogHolder.current = it
                    }
                }
            }
            else ->{
                val advice = it as String
                owner.lifecycleScope.launch(Dispatchers.IO) { FeedbackSubmitTask(owner, advice)() }

            }

        }


    }

}
