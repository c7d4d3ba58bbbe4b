/*
 * Checks the language picker end to end on the main screen. openMine opens the Mine sheet, and its
 * Language row opens a SearchEngineDialog tagged language. That dialog's RecyclerView is laid out
 * by hand so rows can be found by adapter position. Positions come from the key order of
 * LocaleHelper.LANGUAGES, so the test relies on the list showing languages in that order. After
 * confirm, it checks the saved language and a StartActivity launch, then builds a second
 * MainActivity that must come up in the new locale.
 */
package app.browser.settings

import android.os.Looper
import android.view.View
import app.locale.LocaleHelper
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Language (H2): Mine -> Language (the saved one marked), pick a language and confirm: it is kept, the app restarts from
 * its launcher, and the new start's screens show their texts in it (the Mine sheet names it).
 */
@RunWith(RobolectricTestRunner::class)
class LanguageChangeTest {

    @Test
    fun pickedLanguageIsKeptAndTheAppRestarts() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = first.get()
        val sheet = openMine(activity)
        // Before any change, the sheet shows English.
        assertEquals("English", sheet.binding.tvLanguage.text.toString())
        sheet.binding.llLanguage.performClick()
        idle()

        val picker = activity.supportFragmentManager.findFragmentByTag("language") as SearchEngineDialog
        val list = picker.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The saved language is marked as the picker opens.
        val english = LocaleHelper.LANGUAGES.keys.indexOf("en")
        assertTrue((list.findViewHolderForAdapterPosition(english) as ListItemViewHolder).binding.ivSelect.isSelected)
        val spanish = LocaleHelper.LANGUAGES.keys.indexOf("es")
        (list.findViewHolderForAdapterPosition(spanish) as ListItemViewHolder).binding.llName.performClick()
        idle()
        picker.binding.btnConfirm.performClick()
        idle()

        assertEquals("es", LocaleHelper.getSavedLanguage())
        // The restart shows up as the next activity the application started.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StartActivity::class.java.name, restart?.component?.className)
        first.pause().stop().destroy()

        // A fresh activity must use the saved locale, both in its configuration and in the sheet's
        // label.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Español", openMine(again).binding.tvLanguage.text.toString())
        assertEquals("es", again.resources.configuration.locales[0].language)
    }

    /**
     * Idles before and after the click, so the main screen is ready and the sheet's fragment
     * transaction has run.
     */
    private fun openMine(activity: MainActivity): SettingsFragment {
        idle()
        activity.findViewById<View>(R.id.llMine).performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("MineDialogTag") as SettingsFragment
    }

    private fun idle() {
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
