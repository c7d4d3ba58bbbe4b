/*
 * An abstract home footer bar: it inflates the footer layout into itself, binds it, and wires the
 * search, share, refresh, function and search-engine controls. The search and share handlers read
 * the current page URL from TabManager's browser webView, falling back to an empty string. Share
 * and refresh do nothing until an owner sets action. The engine icon is loaded once during
 * construction. refreshSearchEngine reloads it and also shows or hides the private-mode badge from
 * TabManager.privateMode.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.config.KvStore
import app.config.SearchEngines
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import util.onClick
import imaging.IconTransformation
import app.screenshot.TabManager
import app.ui.search.SearchEngineDialog
import app.webtab.ActionImpl
import app.workdb.ActivityNavigator
import analytics.InstallMarker
import com.ai.king.browser.R
import com.ai.king.browser.databinding.KeyHomeFooterBinding
import com.bumptech.glide.Glide

abstract class NavBarView(context : Context, attrs : AttributeSet?, def : Int) : FrameLayout(context, attrs, def) {
    /**
     * Assigned in setupViews, which runs from init, so it is ready once construction finishes.
     */
    lateinit var binding : KeyHomeFooterBinding
    /**
     * Stays null until the owner sets it, and share and refresh check it before acting.
     */
    var action : NaviBarAction? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this frame's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.key_home_footer, this ,false)
        addView(view)
        setupViews(view)
    }

    private fun setupViews(view : View) {
        binding = KeyHomeFooterBinding.bind(view)
        binding.flSearch.onClick {
            // The view's context must be an Activity for this cast; flSearch is passed to
            // startSearch together with mode 1.
            ActivityNavigator.startSearch(context as Activity, TabManager.browser?.webView?.url ?: "", binding.flSearch, 1)
        }

        binding.ivShare.onClick {
            action?.let {
                // The share handler uses the fragment's context rather than the view's, so action
                // must be an ActionImpl for this cast to succeed.
                val context = (it as ActionImpl).fragment.context
                if (context != null) {
                    // Share the current page's address as plain text
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, TabManager.browser?.webView?.url ?: "")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(Intent.createChooser(intent, "share"))
                }
            }
        }

        binding.ivRefresh.onClick {
            action?.let {
                // The action is only a gate here; the reload goes straight to the current tab's
                // webView, if one exists.
                TabManager.browser?.webView?.reload()
            }
        }

        binding.flFunction.onClick {
            action?.let {
            }
        }

        binding.llSearchEngine.onClick {
            // With a safe cast, a context that is not a FragmentActivity makes the click do
            // nothing.
            val activity = context as? FragmentActivity
            activity?.let {
                val dialog = SearchEngineDialog()
                // After a pick, the icon is set directly without IconTransformation, the engine
                // key is stored, and an InstallMarker is posted on the channel named by that
                // class's full name.
                dialog.onEngineSelected = { engine ->
                    binding.ivSearchEngine.setImageResource(engine.expiry)
                    KvStore.put(engine.key, "KEY_CURRENT_SEARCH_ENGINE")
                    EventBus.get<Any>(InstallMarker::class.java.name).post(InstallMarker())
                }
                dialog.show(it.supportFragmentManager)
            }
        }

        // The same load as refreshSearchEngine, but without the private-mode badge update.
        val engine = SearchEngines.currentEngine()
        Glide.with(binding.ivSearchEngine).load(engine.expiry).transform(IconTransformation()).into(binding.ivSearchEngine)
    }

    fun setTitle(text : String) {
        binding.tvTitle.text = text
    }

    fun refreshSearchEngine() {
        val engine = SearchEngines.currentEngine()
        Glide.with(binding.ivSearchEngine).load(engine.expiry).transform(IconTransformation()).into(binding.ivSearchEngine)
        // The badge is visible only in private mode and otherwise GONE, so it takes no layout
        // space.
        if(TabManager.privateMode) binding.ivPrivateMode.visibility = View.VISIBLE
        else binding.ivPrivateMode.visibility = View.GONE
    }

    /** Brings the bar up to date: engine icon and private-mode badge. */
    fun refresh() = refreshSearchEngine()
}
