/*
 * Keeps the browser's tab strip as two lists of entries, one for normal and one for private mode,
 * while only one web fragment and one file category fragment are reused for display. Switching
 * tabs first saves the outgoing web tab's WebView state to a file named after its entry's shotId,
 * then reloads the incoming entry's file into the shared fragment. The selected index, current tab
 * and private flag are shared state that nearly every method reads and changes. Only the normal
 * list and its selection are written to KvStore. File writes, deletes and thumbnail saves run as
 * jobs launched on ScreenUtils.scope.
 */
package app.screenshot

import app.browser.chrome.getWebView
import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import analytics.ToggleFlag
import app.browser.chrome.WebViewHost
import app.config.KvStore
import app.config.ScreenUtils
import app.file.category.FileCategoryFragment
import app.home2.TabNavigator
import app.webtab.HomeWebFragment
import app.work.constraints2.AppContext
import com.ai.king.browser.BaseApplication
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.util.FileUtil
import app.coroutine.CoroutineLauncher
import kotlin.jvm.internal.Ref.ObjectRef
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedList
import tabs.Tab
import app.screenshot.DeleteTabFilesJob as TabAdapter
import app.screenshot.DeleteBundleJob as OnTagClickListener

object TabManager {
    @JvmField
    var nextTabId: Int = 0
    @JvmField
    var browser: WebViewHost? = null
    var tabFactory: TabNavigator? = null
    @JvmField
    var selectedIndex: Int = 0
    var currentTab: Tab? = null
    @set:JvmName("assignPrivateMode")
    var privateMode: Boolean = false

    /**
     * Fragment slots cleared together by resetTabs; the shown code fills slot 0 with the web
     * fragment and slot 2 with the file category fragment.
     */
    val tabCache: Array<Tab?> = arrayOfNulls(4)

    val normalTabs = LinkedList<ShotEntry>()
    val privateTabs = LinkedList<ShotEntry>()

    /**
     * Returns false without starting a save when there is no current tab or no thumbnail.
     * Otherwise it returns true at once, and the callback is handed to the save job. The entry is
     * read at selectedIndex, so the index must be valid in the active list.
     */
    fun captureCurrentTab(callback: () -> Unit): Boolean {
        val current = currentTab ?: return false
        val thumbnailRef = ObjectRef<Bitmap>()
        val bitmap = current.captureThumbnail() ?: return false
        thumbnailRef.element = bitmap

        val entryRef = ObjectRef<ShotEntry>()
        val activeTabs = if (privateMode) privateTabs else normalTabs
        entryRef.element = activeTabs[selectedIndex]

        CoroutineLauncher.launch(ScreenUtils.scope, null, SaveShotJob(thumbnailRef, entryRef, callback, null), 3)
        return true
    }

    /**
     * A null argument is a no-op, and an IOException from close is printed rather than thrown, so
     * this can run in a finally block.
     */
    fun closeQuietly(closeable: Closeable?): Unit {
        if (closeable == null) {
            return
        }

        try {
            closeable.close()
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    @JvmStatic
    fun clearTabs(privateMode: Boolean): Unit {
        val list = if (privateMode) privateTabs else normalTabs
        val iterator = list.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            BaseApplication.instance
            deleteFile(AppContext.getApplication(), "BUNDLE_SAVE_" + entry.shotId)
            val file = File(AppContext.getApplication().getFilesDir(), "BUNDLE_SHOT_" + entry.shotId)
            FileUtil.delete(file)
        }

        list.clear()
        if (privateMode == TabManager.privateMode) {
            selectedIndex = 0
            currentTab = null
            persistTabState()
        }
    }

    /**
     * Files are resolved in the app's files directory; a missing file is ignored.
     */
    fun deleteFile(application: Application, name: String): Unit {
        val file = File(application.getFilesDir(), name)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * The loop nulls tabCache slots 0 through 3 and runs the teardown once index reaches 4. The
     * teardown destroys the WebView, drops the chrome client's view references and leaves private
     * mode. It deletes saved files only for private entries.
     */
    fun resetTabs(): Unit {
        var index = 0

        while (true) {
            if (index >= 4) {
                browser?.let { host ->
                    host.getWebView().destroy()
                    host.chromeClient.let { client ->
                        client.fullscreenHost = null
                        client.contentView = null
                        client.customViewHolder = null
                        client.lastEntry = null
                    }
                }

                browser = null
                currentTab = null
                normalTabs.clear()
                privateMode = false

                // Private entries are copied before privateTabs is cleared below, so the
                // background job still gets them.
                val entriesRef = ObjectRef<ArrayList<ShotEntry>>()
                entriesRef.element = ArrayList(privateTabs)
                CoroutineLauncher.launch(ScreenUtils.scope, null, TabAdapter(entriesRef, null), 3)

                privateTabs.clear()
                selectedIndex = 0
                return
            }

            tabCache[index] = null
            index++
        }
    }

    /**
     * Returns a copy, so callers can change it without touching the manager's lists.
     */
    fun getTabList(privateMode: Boolean): ArrayList<ShotEntry> {
        return if (privateMode) ArrayList(privateTabs) else ArrayList(normalTabs)
    }

    fun getTabCount(): Int {
        return if (privateMode) privateTabs.size else normalTabs.size
    }

    @JvmStatic
    fun addWebTab(insertIndex: Int, openUrl: String): Unit {
        saveCurrentTab()
        if (!privateMode) {
            val list = normalTabs
            val id = nextTabId
            val locale = AppContext.getResources()
            list.add(insertIndex, ShotEntry(id, locale.getString(2131821581)))
            nextTabId++
        } else {
            val list = privateTabs
            val id = nextTabId
            val locale = AppContext.getResources()
            list.add(insertIndex, ShotEntry(id, locale.getString(2131821581)))
            nextTabId++
        }
        // An already cached web fragment is marked reused. If none is cached, one held by
        // tabFactory is taken, or a new one is created, and stored in slot 0.
        val cached = tabCache[0] as? HomeWebFragment
        val webTab: HomeWebFragment
        if (cached == null) {
            webTab = tabFactory?.findFragment(HomeWebFragment::class.java) as? HomeWebFragment
                ?: HomeWebFragment()
            tabCache[0] = webTab
        } else {
            cached.reused = true
            webTab = cached
        }
        webTab.url = openUrl
        val previousTab = currentTab
        selectedIndex = insertIndex
        currentTab = webTab
        persistTabState()
        tabFactory?.switchTab(previousTab, webTab)
    }

    // Entries with id -2 stand for the file category tab.
    fun addHomeTab(insertIndex: Int): Unit {
        saveCurrentTab()
        if (!privateMode) {
            val list = normalTabs
            val locale = AppContext.getResources()
            list.add(insertIndex, ShotEntry(-2, locale.getString(2131820580)))
        } else {
            val list = privateTabs
            val locale = AppContext.getResources()
            list.add(insertIndex, ShotEntry(-2, locale.getString(2131820580)))
        }
        if (tabCache[2] == null) {
            val existing = tabFactory?.findFragment(FileCategoryFragment::class.java)
            tabCache[2] = (existing as? FileCategoryFragment) ?: FileCategoryFragment()
        }
        val previousTab = currentTab
        val targetTab = tabCache[2]
        selectedIndex = insertIndex
        currentTab = targetTab
        persistTabState()
        targetTab?.let { tabFactory?.switchTab(previousTab, it) }
    }

    /**
     * The previous index goes to KEY_TAB_INDEX_SWITCH before it is reset. Until selectTab runs,
     * selectedIndex is -1 and currentTab is null.
     */
    fun setPrivateMode(enabled: Boolean): Unit {
        privateMode = enabled
        KvStore.put(selectedIndex, "KEY_TAB_INDEX_SWITCH")
        selectedIndex = -1
        currentTab = null
        browser?.configureCache(enabled)
        EventBus.get<Any>(ToggleFlag::class.java.getName()).post(ToggleFlag(enabled))
    }

    /**
     * Moves the selected entry to the end of the other list and selects it there. For example,
     * with three private entries, the moved one lands at index 3. If this empties the normal list,
     * a fresh web entry with a new id is added. An empty private list gets no replacement.
     */
    fun moveTabToMode(enabled: Boolean): Unit {
        privateMode = enabled
        browser?.configureCache(enabled)
        KvStore.put(selectedIndex, "KEY_TAB_INDEX_SWITCH")

        val normalList = normalTabs
        val privateList = privateTabs
        if (enabled) {
            val entry = normalList.removeAt(selectedIndex)
            selectedIndex = privateList.size
            privateList.add(entry)
            if (normalList.size == 0) {
                val id = nextTabId
                ++nextTabId
                val locale = AppContext.getResources()
                normalList.add(0, ShotEntry(id, locale.getString(2131821581)))
            }
        } else {
            val entry = privateList.removeAt(selectedIndex)
            selectedIndex = normalList.size
            normalList.add(entry)
        }

        EventBus.get<Any>(ToggleFlag::class.java.getName()).post(ToggleFlag(enabled))
    }

    /**
     * needsRestore is read before saveCurrentTab, which clears the host's enabled flag. tabValue
     * is the target entry's shotId, or 0 when the list is empty, which leads to the web fragment.
     */
    fun selectTab(index: Int, openUrl: String): Unit {
        var wasCached = false
        val needsRestore = browser?.enabled ?: false
        saveCurrentTab()
        val previousTab = currentTab
        val tabValue = when {
            privateMode -> {
                val values = privateTabs
                if (values.isNotEmpty()) values[index].shotId else 0
            }

            else -> {
                val values = normalTabs
                if (values.isNotEmpty()) values[index].shotId else 0
            }
        }

        val targetTab: Tab = if (tabValue == -2) {
            (tabCache[2] as? FileCategoryFragment)
                ?: run {
                    (tabFactory?.findFragment(FileCategoryFragment::class.java) as? FileCategoryFragment
                        ?: FileCategoryFragment()).also { tabCache[2] = it }
                }
        } else {
            // wasCached is set true only when slot 0 was empty and the fragment had to be found or
            // created.
            val webTab = tabCache[0] as? HomeWebFragment
                ?: run {
                    wasCached = true
                    (tabFactory?.findFragment(HomeWebFragment::class.java) as? HomeWebFragment
                        ?: HomeWebFragment()).also { tabCache[0] = it }
                }
            webTab.url = openUrl

            // State is reloaded when the index changes, when the fragment is new, or when the host
            // was enabled. Reselecting the same index otherwise only sets the new url.
            if (selectedIndex != index || wasCached || needsRestore) {
                val state = when {
                    privateMode -> {
                        if (privateTabs.isNotEmpty() && index < privateTabs.size) {
                            BaseApplication.instance
                            loadBundle(AppContext.getApplication(), "BUNDLE_SAVE_" + privateTabs[index].shotId)
                        } else {
                            null
                        }
                    }

                    else -> {
                        if (normalTabs.isNotEmpty() && index < normalTabs.size) {
                            BaseApplication.instance
                            loadBundle(AppContext.getApplication(), "BUNDLE_SAVE_" + normalTabs[index].shotId)
                        } else {
                            null
                        }
                    }
                }

                // The shared WebView's cache, history and current load are cleared so the previous
                // tab's pages do not carry into the restored one.
                browser?.let { host ->
                    host.getWebView().let { webView ->
                        webView.clearCache(false)
                        webView.clearHistory()
                        webView.stopLoading()
                    }
                }

                // If the fragment's view does not exist yet, the state is kept for it to apply
                // later.
                if (!webTab.viewReady) {
                    webTab.pendingState = state
                } else {
                    webTab.restoreState(state)
                }
            }
            webTab
        }

        selectedIndex = index
        currentTab = targetTab
        // Only normal mode records the tab kind and index. The entry table is not written here;
        // persistTabState does that.
        currentTab?.let {
            if (!privateMode) {
                if (it is HomeWebFragment) {
                    KvStore.put(0, "KEY_TAB_CLASS2")
                } else if (it is FileCategoryFragment) {
                    KvStore.put(-2, "KEY_TAB_CLASS2")
                }
                KvStore.put(selectedIndex, "KEY_TAB_INDEX")
                val normalTabsCount = normalTabs.size
            }
        }
        targetTab.toString()
        tabFactory?.switchTab(previousTab, targetTab)
    }

    /**
     * Returns null when the file is missing, too large or unreadable, and the oversized file is
     * deleted. The whole file is read into one buffer and unmarshalled into a Parcel, which is
     * rewound to 0 before the Bundle is read. The finally block recycles the parcel and closes the
     * stream on every path.
     */
    fun loadBundle(application: Application, name: String): Bundle? {
        val file = File(application.getFilesDir(), name)
        if (!file.exists()) {
            return null
        }

        // Saved states larger than 70 MB are discarded.
        if (file.length() > 73400320L) {
            file.delete()
            return null
        }

        var inputStream: FileInputStream? = null
        val parcel = Parcel.obtain()
        return try {
            inputStream = FileInputStream(file)
            val length = inputStream.getChannel().size().toInt()
            val buffer = ByteArray(length)
            inputStream.read(buffer, 0, buffer.size)
            parcel.unmarshall(buffer, 0, buffer.size)
            parcel.setDataPosition(0)
            val bundle = parcel.readBundle(ClassLoader.getSystemClassLoader())!!
            bundle.putAll(bundle)
            bundle
        } catch (exception: FileNotFoundException) {
            exception.printStackTrace()
            null
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        } catch (_: IllegalArgumentException) {
            null
        } finally {
            parcel.recycle()
            closeQuietly(inputStream)
        }
    }

    /**
     * Writes only in normal mode with a current tab: the tab kind (0 for web, -2 for file
     * category), the selected index, the full normal list, and nextTabId. Private tabs are never
     * stored here.
     */
    fun persistTabState() {
        currentTab?.let {
            if (!privateMode) {
                if (it is HomeWebFragment) {
                    KvStore.put(0, "KEY_TAB_CLASS2")
                } else if (it is FileCategoryFragment) {
                    KvStore.put(-2, "KEY_TAB_CLASS2")
                }
                KvStore.put(selectedIndex, "KEY_TAB_INDEX")
                val list = normalTabs
                KvStore.putCollection(list, "KEY_TAB_INDEX_TABLE")
                KvStore.put(nextTabId, "KEY_TAB_INDEX_VERSION")
                val size = list.size
            }
        }
    }

    /**
     * An enabled host is treated as a one-time skip: the flag is cleared and nothing is saved.
     */
    fun saveCurrentTab() {
        val host = browser
        if (host != null && host.enabled) {
            host.enabled = false
            return
        }

        currentTab?.let { current ->
            if (current is HomeWebFragment) {
                val url = host?.getWebView()?.getUrl()
                val activeList = if (privateMode) privateTabs else normalTabs
                // A real page is saved as its url plus the WebView's state, asynchronously, under
                // the entry's shotId key. A null or blank page instead deletes that key's file, so
                // a later restore finds nothing.
                if (url != null && !url.equals("about:blank")) {
                    val bundle = Bundle()
                    var nestedBundle: Bundle? = null
                    if (host != null) {
                        val webState = Bundle(ClassLoader.getSystemClassLoader())
                        host.getWebView().saveState(webState)
                        nestedBundle = webState
                    }
                    val key = "BUNDLE_SAVE_" + activeList[selectedIndex].shotId
                    bundle.putString("SAVE_URL", url)
                    bundle.putBundle("BUNDLE_SAVE_", nestedBundle)
                    CoroutineLauncher.launch(ScreenUtils.scope, null, WriteBundleJob(key, bundle, null), 3)
                } else {
                    val key = "BUNDLE_SAVE_" + activeList[selectedIndex].shotId
                    CoroutineLauncher.launch(ScreenUtils.scope, null, OnTagClickListener(key, null), 3)
                }
                // The entry's title is taken from the fragment after the save, and the list is
                // then persisted.
                val value = activeList[selectedIndex]
                value.title = current.getTitle()
                persistTabState()
            } else {
                persistTabState()
            }
        }
    }

    /**
     * If the current tab already has this class, it is reselected with the new url. Otherwise the
     * first matching entry is chosen, for example index 1 in [-2, 5, 7] when a web tab is wanted.
     * When none matches, a new tab is inserted at selectedIndex. Classes other than the two
     * handled do nothing.
     */
    fun selectTabOfClass(targetClass: Class<*>, openUrl: String): Unit {
        val list = if (privateMode) privateTabs else normalTabs
        if (currentTab?.javaClass == targetClass) {
            selectTab(selectedIndex, openUrl)
            return
        }

        when (targetClass) {
            HomeWebFragment::class.java -> {
                var found = false
                var index = 0
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().shotId >= 0) {
                        found = true
                        selectTab(index, openUrl)
                        break
                    }
                    index++
                }
                if (!found) {
                    addWebTab(selectedIndex, openUrl)
                }
            }

            FileCategoryFragment::class.java -> {
                var found = false
                var index = 0
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().shotId == -2) {
                        found = true
                        selectTab(index, openUrl)
                        break
                    }
                    index++
                }
                if (!found) {
                    addHomeTab(selectedIndex)
                }
            }
        }
    }
}
