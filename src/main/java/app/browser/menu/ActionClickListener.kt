/*
 * Handles a tap on one row of the image and link menu: each instance holds the dialog and a fixed
 * action index, and invoke switches on that index to share, copy, open a tab or private tab, pass
 * a URL to the dialog's callback, toggle network image blocking, or open find-in-page. It reads
 * everything from the dialog's fields (url, link, copyText, fileName, callback, binding), so those
 * must hold their values before a row is tapped. Every branch ends with dismissAllowingStateLoss,
 * so the menu closes even when the action is skipped for missing data.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.browser.menu

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import androidx.core.content.FileProvider
import app.config.KvStore
import storage.StoragePaths
import app.screenshot.TabManager
import util.ToastUtil
import kotlin.jvm.internal.Lambda as LambdaBase
import java.io.File

/**
 * Extends the Kotlin Lambda base with arity 1 and implements Function1<View, Unit>, so an instance
 * can be used wherever a (View) -> Unit click handler is expected; the tapped view itself is never
 * read.
 */
class ActionClickListener(private val dialog: ImageMenuDialog, private val index: Int) : LambdaBase<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                // 分享链接
                val context = dialog.getContext()
                if (context != null) {
                    // Shares dialog.url as plain text through the system chooser; nothing is
                    // started when the dialog has no context, but the dialog is still dismissed.
                    val intent = Intent("android.intent.action.SEND")
                    intent.setType("text/plain")
                    intent.putExtra("android.intent.extra.TEXT", dialog.url)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(Intent.createChooser(intent, context.getString(2131821626)))
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            1 -> {
                val homePage = dialog.url
                // The callback is only a gate here and is not called; without it no tab is opened.
                val isOpenSecond = dialog.callback != null
                if (homePage != null && isOpenSecond) {
                    // Picks the index passed to addWebTab: 0 if private mode is already on,
                    // otherwise the saved KEY_TAB_INDEX_SWITCH value with -1 mapped to 0 (stored
                    // -1 gives 0, stored 3 gives 3), and private mode is switched on before the
                    // tab is added.
                    val selectedIndex = if (TabManager.privateMode) {
                        0
                    } else {
                        var tabIndex = KvStore.getInt("KEY_TAB_INDEX_SWITCH", 0)
                        if (tabIndex == - 1) tabIndex = 0
                        TabManager.privateMode = true
                        tabIndex
                    }
                    TabManager.addWebTab(selectedIndex, homePage)
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            2 -> {
                val url = dialog.url
                val isOpenSecond = dialog.callback != null
                if (url != null && isOpenSecond) {
                    // An empty URL is skipped, so no tab is added for a blank address.
                    if (url.isNotEmpty()) {
                        TabManager.addWebTab(TabManager.selectedIndex, url)
                    }
                }
                dialog.dismissAllowingStateLoss()
            }
            3 -> {
                // Copies link, not url; index 10 is the branch that copies url.
                val homePage2 = dialog.link
                if (homePage2 != null) {
                    ImageMenuDialog.Companion.copyToClipboard(homePage2)
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            4 -> {
                val link = dialog.link
                if (link != null) {
                    // Index 4 hands link to the callback, while index 5 below hands url.
                    val callback = dialog.callback
                    if (callback != null) {
                        callback.openUrl(link)
                    }
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            5 -> {
                val imgSrc = dialog.url
                if (imgSrc != null) {
                    val callback = dialog.callback
                    if (callback != null) {
                        callback.openUrl(imgSrc)
                    }
                }
                //  关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            6 -> {
                // 在新标签页打开
                val homePage3 = dialog.link
                val isOpenSecond3 = dialog.callback != null
                if (homePage3 != null && isOpenSecond3) {
                    if (homePage3.isNotEmpty()) {
                        TabManager.addWebTab(TabManager.selectedIndex, homePage3)
                    }
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            7 -> {
                // 分享图片
                val imageFormat = "image/jpeg"
                // Nothing is shared unless a file named dialog.fileName already exists in
                // StoragePaths.imageDir.
                val file = File(StoragePaths.imageDir, dialog.fileName)

                // 文件存在时才分享
                if (file.exists()) {
                    val context = dialog.getContext()
                    if (context != null) {
                        val absolutePath = file.absolutePath

                        // 检查文件是否存在
                        val fileToShare = File(absolutePath)
                        if (fileToShare.exists()) {
                            val intent = Intent("android.intent.action.SEND")
                            intent.setType(imageFormat)
                            // getUriForFile throws IllegalArgumentException unless a FileProvider
                            // is registered under packageName + ".fileprovider" with paths
                            // covering this file.
                            val imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", fileToShare)
                            intent.putExtra("android.intent.extra.STREAM", imageUri)
                            val intent1 = Intent.createChooser(intent, context.getString(2131821625))
                            context.startActivity(intent1)
                        }
                    }
                }

                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            8 -> {
                // The row tap flips the switch itself; the new state is shown even when there is
                // no callback, in which case it is neither saved nor applied.
                var isChecked = dialog.binding.switchNoImg.isChecked()
                isChecked = ! isChecked
                dialog.binding.switchNoImg.setChecked(isChecked)
                val isOpenSecond2 = dialog.callback != null
                if (isOpenSecond2) {
                    // 保存设置
                    KvStore.put(isChecked, "BLOCK_NETWORK_IMAGE")

                    // 对当前打开的WebView应用无图设置
                    val currentTab = TabManager.currentTab
                    // Only the current tab's WebView changes at once; the saved
                    // BLOCK_NETWORK_IMAGE value is what ImageMenuDialog.bindData reads back into
                    // the switch.
                    val settings: WebSettings? = if (currentTab != null) currentTab.getWebView().getSettings() else null
                    if (settings != null) {
                        settings.setBlockNetworkImage(isChecked)
                    }

                    // 显示提示信息
                    val messageResId = if (isChecked) 2131821374 else 2131821373
                    ToastUtil.show(messageResId)
                }

                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            9 -> {
                val text = dialog.copyText
                if (text != null) {
                    ImageMenuDialog.Companion.copyToClipboard(text)
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            10 -> {
                // 复制链接
                val imageUrl2 = dialog.url
                if (imageUrl2 != null) {
                    ImageMenuDialog.Companion.copyToClipboard(imageUrl2)
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // Any index outside 0 to 10 lands here, including 11, which setupViews binds to
                // find in page; it calls showFindInPage on the callback's host with three zeros.
                val pageActionCallback = dialog.callback
                if (pageActionCallback != null) {
                    pageActionCallback.host.showFindInPage(0, 0, 0)
                }
                // 关闭弹窗
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
