package base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.locale.LocaleHelper

/**
 * Base screen: inflates the view binding from the subclass, sets it as content, styles the window and
 * runs the view hooks, then the data hooks, in onCreate.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null

    /** Open so that a screen may narrow it to its own binding type. */
    open val binding: VB
        get() = requireBinding()

    /** For Java callers, which call binding(). */
    fun binding(): VB = requireBinding()

    val viewBinding: VB
        get() = requireBinding()

    val rootBinding: VB
        get() = requireBinding()

    @JvmName("currentBinding")
    fun getBinding(): VB = requireBinding()

    fun requireBinding(): VB = _binding ?: throw IllegalStateException("Binding is not created yet")

    /** Hides the status bar; set in [setupWindowFlags]. */
    var fullScreen = false

    /** Lets the content draw under a transparent status bar; set in [setupWindowFlags]. */
    var transparentStatusBar = false

    /** Content goes edge to edge, under both system bars. */
    open val isEdgeToEdge: Boolean = false

    /** Light status bar: dark status bar icons. */
    open val isEnabled: Boolean = false

    open val isAdEnabled: Boolean = false

    /** True from onPause until the next onResume. */
    var isPaused = false
        private set

    val isInactive: Boolean
        get() = isPaused || isFinishing || isDestroyed

    /** When set, [pendingActions] run once at the next resume. */
    var resumeQueued = false

    val pendingActions: Lazy<MutableList<() -> Unit>> = lazy { ArrayList() }

    open fun inflateBinding(): ViewBinding? = null

    open fun createBinding(): ViewBinding? = null

    open fun createViewBinding(): ViewBinding? = null

    open fun setupWindowFlags() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initViews() {}

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun setupViews() {}

    open fun setupView(savedInstanceState: Bundle?) {}

    open fun initContent(savedInstanceState: Bundle?) {}

    open fun initialize(savedInstanceState: Bundle?) {}

    open fun initWebView(savedInstanceState: Bundle?) {}

    open fun setupListeners() {}

    open fun setupBackButton() {}

    open fun setupObservers() {}

    open fun observeViewModel() {}

    open fun onBindingReady() {}

    open fun initData() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initAppData() {}

    open fun setupContent() {}

    open fun onSetupContent() {}

    open fun loadSearchContent() {}

    open fun refreshViews() {}

    open fun updateNetworkState() {}

    open fun startAnimations() {}

    open fun setupPreDraw() {}

    /** Reloads the screen's list; subclasses call it when they come back to the foreground. */
    open fun loadFiles() {}

    /** The screen's resources are made in the saved language, as ForegroundService does. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindowFlags()
        super.onCreate(savedInstanceState)
        resumeQueued = false
        val created = inflateBinding() ?: createBinding() ?: createViewBinding()
            ?: throw IllegalStateException("${javaClass.name} creates no view binding")
        @Suppress("UNCHECKED_CAST")
        _binding = created as VB
        setContentView(created.root)
        applyWindowStyle()

        // First: the screen's intent state (the article page reads its id here), which the views then use.
        initialize(savedInstanceState)
        initView(savedInstanceState)
        initView()
        initViews(savedInstanceState)
        initViews()
        setupViews(savedInstanceState)
        setupViews()
        setupView(savedInstanceState)
        initContent(savedInstanceState)
        initWebView(savedInstanceState)
        setupListeners()
        setupBackButton()
        setupObservers()
        observeViewModel()
        onBindingReady()

        initData()
        initData(savedInstanceState)
        initAppData()
        setupContent()
        onSetupContent()
        loadSearchContent()
        refreshViews()
        updateNetworkState()
        startAnimations()
        setupPreDraw()
    }

    private fun applyWindowStyle() {
        val window = window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (isEdgeToEdge || transparentStatusBar) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            if (isEdgeToEdge) window.navigationBarColor = Color.TRANSPARENT
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        if (isEnabled) controller.isAppearanceLightStatusBars = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        if (resumeQueued) {
            resumeQueued = false
            pendingActions.value.forEach { it() }
            pendingActions.value.clear()
        }
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onDestroy() {
        if (pendingActions.isInitialized()) pendingActions.value.clear()
        super.onDestroy()
    }
}
