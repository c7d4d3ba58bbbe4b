package app.ui.switchtab

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.databinding.ProgressBinding
import app.databinding.RowBinding

/** The tab switcher screen under the name its helpers use: it is [SwitchTabActivity2]. */
typealias SwitchTabActivityImpl = SwitchTabActivity2

/** The switcher's view binding. */
fun SwitchTabActivity2.bindingOf(): ProgressBinding = binding

/** The switcher's view binding, as the coroutines and listeners read it. */
fun SwitchTabActivity2.viewBinding(): ProgressBinding = binding

/** Moves the single-tab card down to the last row (see [SwitchTabActivity2.animateToBottom]). */
fun SwitchTabActivity2.animateToBottom() = SwitchTabActivity2.animateToBottom(this)

/** Elevation of the row being pressed or swiped: the item spacing, as TouchListener raises it. */
val SwitchTabActivity2.selectedElevation: Float
    get() = itemSpacing.toFloat()

/** Thumbnail of the new-tab row: the default home page shot, the page a new tab opens on. */
val SwitchTabActivity2.newTabBitmap: Bitmap?
    get() = defaultBitmap

/** Decoded screenshots by absolute path, shared with the rows. */
val SwitchTabActivity2.thumbnailCache: HashMap<String, Bitmap?>
    get() = bitmapCache

/** Height of the status bar from the window insets, or -1 while the window has none yet. */
val SwitchTabActivity2.statusBarHeight: Int
    get() = window?.decorView?.rootWindowInsets?.systemWindowInsetTop ?: -1

/** The close button of a tab row: row's variant 1 (RowBinding.bind) keeps iv_close in thumbnail. */
val RowBinding.ivClose: View
    get() = thumbnail

/** A tab row's badge is its thumbnail image (iv_circle), held as a View by RowBinding. */
internal fun View.setImageBitmap(bitmap: Bitmap?) = (this as ImageView).setImageBitmap(bitmap)

internal fun View.setImageResource(resId: Int) = (this as ImageView).setImageResource(resId)

/** The web tab's view binding (bottom bar, download icon), as TabAnimationListener reads it. */
internal fun app.webtab.HomeWebFragment.binding(): app.databinding.DownloadFragmentBinding =
    app.webtab.HomeWebFragment.bindingOf(this)
