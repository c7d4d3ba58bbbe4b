package app.ktx

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon

/**
 * A launcher shortcut [id] with label [labelRes] and icon [iconRes]; a tap starts StartActivity
 * with KEY_NOTIFY_TYPE = [type] and KEY_NOTIFY_FROM = 3 (from3dTouch).
 */
fun createShortcut(context: Context, id: String, labelRes: Int, iconRes: Int, type: Int): ShortcutInfo {
    val intent = Intent(Intent.ACTION_VIEW)
        .setClassName(context, "com.ai.king.browser.ui.start.StartActivity")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("KEY_NOTIFY_TYPE", type)
        .putExtra("KEY_NOTIFY_FROM", 3)
    val label = context.getString(labelRes)
    return ShortcutInfo.Builder(context, id)
        .setShortLabel(label)
        .setLongLabel(label)
        .setIcon(Icon.createWithResource(context, iconRes))
        .setIntent(intent)
        .build()
}
