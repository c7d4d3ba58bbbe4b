package base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose view is the subclass's view binding; runs setupViews, onViewCreated and
 * setupObservers once the view exists and drops the binding with the view.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    @get:JvmName("binding")
    val binding: VB
        get() = requireBinding()

    fun getBinding(): VB = requireBinding()

    fun requireBinding(): VB = _binding ?: throw IllegalStateException("Binding is not created yet")

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    open fun setupViews(view: View) {}

    open fun onViewCreated(view: View) {}

    open fun setupObservers() {}

    /** Starts loading when the fragment is shown. */
    open fun loadIfVisible() {}

    open fun stopLoading() {}

    /** Returns true when the fragment consumed the back press. */
    open fun handleBackPress(): Boolean = false

    open fun getTitle(): String = ""

    /** A picture of the fragment's view, for the tab list. */
    open fun getScreenshot(): Bitmap? {
        val root = _binding?.root ?: return null
        if (root.width <= 0 || root.height <= 0) return null
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val created = inflateBinding(inflater) as VB
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        onViewCreated(view)
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
