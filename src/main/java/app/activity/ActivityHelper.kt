package app.activity

import android.app.Activity
import android.content.Intent
import app.work.constraints2.AppContext
import com.ai.king.browser.BaseApplication

/** The activity on top (the last resumed one) and starting a screen with a URL to open. */
object ActivityHelper {
    const val KEY_URL = "KEY_URL"

    val topActivity: Activity?
        get() = BaseApplication.currentActivity

    /** Starts [activityClass] with [url] under [KEY_URL], from the top activity when there is one. */
    fun startActivity(activityClass: Class<out Activity>, url: String) {
        val top = topActivity
        val context = top ?: AppContext.get()
        val intent = Intent(context, activityClass).putExtra(KEY_URL, url)
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
