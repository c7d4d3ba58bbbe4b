package app.tab

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment

/**
 * A bottom-bar tab of the main screen (Home web tab, File tab): a binding fragment that gives the
 * tab list its title and picture, handles back and refreshes when selected again.
 */
abstract class Tab<VB : ViewBinding> : BaseBindingFragment<VB>() {

    /** Selecting this tab while it is on screen calls [refresh]. */
    open val canRefresh: Boolean = true

    /** The tab is added and not hidden behind another tab. */
    val isCurrentTab: Boolean
        get() = isAdded && !isHidden

    /** Window setup, run when the view exists, before [initView]. */
    open fun setupWindow() {}

    open fun initView(view: View) {}

    override fun setupViews(view: View) {
        setupWindow()
        initView(view)
    }

    /** Returns true when the tab consumed the back press. */
    open fun onBackPressed(): Boolean = handleBackPress()

    /** The picture shown for this tab in the tab list. */
    open fun captureWebBitmap(): Bitmap? = super.getScreenshot()

    override fun getScreenshot(): Bitmap? = captureWebBitmap()

    /** The picture of this tab that the tab list shows; null when none could be taken. */
    open fun captureThumbnail(): Bitmap? = captureWebBitmap()

    open fun getPageTitle(): String = super.getTitle()

    override fun getTitle(): String = getPageTitle()

    /** Brings the tab's content up to date. */
    open fun refreshState() = loadIfVisible()

    fun refresh() = refreshState()

    /** Draws [view] into a bitmap of its size (1×1 before the first layout). */
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        /** Draws [view] into a bitmap; null before the view has a size or when memory runs out. */
        @JvmStatic
        fun captureView(view: View): Bitmap? {
            if (view.width <= 0 || view.height <= 0) return null
            return try {
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565).also { view.draw(Canvas(it)) }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
