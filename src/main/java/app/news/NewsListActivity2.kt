/*
 * Hosts a tab list and a ViewPager2 with one NewsListFragment per category from NewsViewModel.
 * setupViews builds the tab adapter, whose taps move the pager, and registers a page-change
 * listener. The category observer uses listAdapter, so setupViews must run before categories
 * arrive. The first non-empty list creates the pager pages. Later lists rebuild the pages only
 * when the count changes; otherwise they update the categories in place. The shown page is saved
 * across recreation, and back navigation waits for an interstitial ad.
 */
package app.news

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ads.AdManager
import ads.AdPlacement
import base.BaseActivity
import app.config.DefaultBrowserHelper
import app.config.DialogHelper
import app.config.IoSupervisor
import app.databinding.NewsHostBinding
import app.news2.NewsViewModel
import app.news2.loadCategories
import util.setClickListener
import com.ai.king.browser.ui.news.NewsDetailActivity
import com.ai.king.browser.ui.recommend.SnappingLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class NewsListActivity2 : BaseActivity<ViewBinding>() {
    internal val items = mutableListOf<androidx.fragment.app.Fragment>()
    private val viewModel: NewsViewModel by viewModels()
    /**
     * Page shown on first load. The default 1 selects the second category, for example "sports" in
     * [news, sports, tech].
     */
    internal var selectedPosition = 1
    internal lateinit var listAdapter: TabAdapter
    /**
     * Created lazily on the first non-empty category list; isInitialized guards the creation.
     */
    internal lateinit var pagerAdapter: NewsPagerAdapter

    override fun onBackPressed() {
        // 先展示返回插屏广告，结束后再执行返回
        DialogHelper.showDialogAndDismiss(supportFragmentManager, AdManager.showInsertAd(this, "Ad_Newslist_Back", true, null, true)) {
            AdManager.showInsertAd(this, "Ad_Newslist_Back", true)
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        
        // 使用AdManager预加载插屏广告
        val adManager = AdManager
        // Runs on every resume, including the return from NewsDetailActivity.
        adManager.loadInsertAd(AdPlacement.DEFAULT)
        adManager.loadInsertAd(AdPlacement.SECOND)
        AdManager.preloadAll()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in setupViews under the same key.
        outState.putInt("selected_position", (binding as NewsHostBinding).pager.currentItem)
    }
    
    override fun inflateBinding(): ViewBinding {
        return NewsHostBinding.inflate(layoutInflater)
    }
    
    override fun setupObservers() {
        viewModel.categories.observe(this) { categories ->
            categories?.let { list ->
                if (list.isNotEmpty()) {
                    val hostBinding = binding as NewsHostBinding
                    // 更新侧边栏列表
                    listAdapter.updateItems(list)
                    if (!::pagerAdapter.isInitialized) {
                        pagerAdapter = NewsPagerAdapter(supportFragmentManager, lifecycle)
                        hostBinding.pager.adapter = pagerAdapter
                    }
                    // First load is detected by an empty fragment list rather than a flag, so it
                    // can only happen once per adapter.
                    val isFirstLoad = pagerAdapter.fragments.isEmpty()
                    // 构建新的片段列表
                    val fragments = list.map { NewsListFragment().apply {
                        category = it
                    } }

                    // 判断是否为首次加载
                    if (isFirstLoad) {
                        // 首次加载：直接设置
                        pagerAdapter.fragments.clear()
                        pagerAdapter.fragments.addAll(fragments)
                        pagerAdapter.notifyDataSetChanged()

                        // 设置初始位置
                        hostBinding.tabs.post {
                            // Posted so the tabs are laid out. Before that,
                            // findViewHolderForAdapterPosition returns null and the highlight is
                            // skipped.
                            hostBinding.pager.setCurrentItem(selectedPosition, false)
                            hostBinding.tabs.scrollToPosition(selectedPosition)
                            hostBinding.tabs.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.background =
                                ColorDrawable(Color.WHITE)
                        }
                    } else {
                        // 非首次加载：检查是否添加了新分类
                        val currentCount = pagerAdapter.fragments.size
                        val newCount = fragments.size

                        // 只有在分类数量变化时才更新 ViewPager
                        if (newCount != currentCount) {
                            // 保存当前页面状态，避免页面重新加载
                            val currentPosition = hostBinding.pager.currentItem

                            // 更新片段列表
                            pagerAdapter.fragments.clear()
                            pagerAdapter.fragments.addAll(fragments)
                            pagerAdapter.notifyDataSetChanged()

                            // 恢复页面位置，避免重新加载
                            if (currentPosition < pagerAdapter.itemCount) {
                                hostBinding.pager.setCurrentItem(currentPosition, false)
                            }
                        } else {
                            // 如果分类数量未变，只更新现有的片段数据
                            for (i in 0 until minOf(currentCount, newCount)) {
                                // Existing fragments keep their instances and only receive the new
                                // category.
                                val existingFragment = pagerAdapter.fragments[i] as? NewsListFragment
                                val newFragment = fragments[i]

                                if (existingFragment != null) {
                                    // 更新现有片段的分类信息，但不重新创建片段
                                    existingFragment.category = newFragment.category
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // 触发数据加载
        val newsViewModel = viewModel
        // The load runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        var loadJob: Job? = null
        // The load runs on the IO dispatcher and receives this activity.
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            newsViewModel.loadCategories(this@NewsListActivity2)
        }
        
        // 检查是否有新闻ID，如果有则直接打开新闻详情
        val newsId = intent.getLongExtra("NEWS_ID", -1L)
        if (newsId != -1L) {
            // The id is removed before opening, so running this again with the same intent does
            // not reopen the detail.
            intent.removeExtra("NEWS_ID")
            Intent(this, NewsDetailActivity::class.java).run {
                // The read mark runs on IoSupervisor without waiting, alongside opening the
                // detail.
                IoSupervisor.launch { NewsReadManager.markAsRead(newsId) }
                // Inside run, intent still resolves to this activity's intent, so PUSH_TO is
                // copied from it.
                putExtra("PUSH_TO", intent.getBooleanExtra("PUSH_TO", false))
                putExtra("NEWS_ID", newsId)
                startActivity(this)
            }
        }
    }
    
    
    override fun setupViews(savedInstanceState: Bundle?) {
        // Incremented on every setupViews, including after recreation.
        DefaultBrowserHelper.shownCount++
        
        // 初始化选中位置
        selectedPosition = savedInstanceState?.getInt("selected_position") ?: 1
        
        // 关闭按钮
        (binding as NewsHostBinding).ivClose.setClickListener { onBackPressed() }
        
        val manager = SnappingLinearLayoutManager(this)

        (binding as NewsHostBinding).tabs.apply {
            layoutManager = manager
            listAdapter = TabAdapter { position -> (binding as NewsHostBinding).pager.currentItem = position }
            adapter = listAdapter
        }
        // The shown page's tab is marked as the pager moves.
        (binding as NewsHostBinding).pager.registerOnPageChangeCallback(NewsPageChangeListener(this, binding as NewsHostBinding))
    }
    
}
