/*
 * Holds the fixed set of search engines keyed by name and builds search URLs for the selected
 * engine. The selected name is read from KvStore under KEY_CURRENT_SEARCH_ENGINE. An unknown or
 * missing name falls back to Google, so currentEngine always returns an entry. buildSearchUrl
 * appends the encoded query to that engine's base URL, and each base URL already ends with its
 * query parameter.
 */
package app.config

import com.ai.king.browser.R

object SearchEngines {

    /**
     * Each key equals the entry's name field, and that name is what currentEngine looks the engine
     * up by.
     */
    val engines = mapOf(
        "GOOGLE" to CacheKey(
            name = "GOOGLE",
            icon = R.drawable.ic_search_google,
            title = R.string.google,
            url = "https://www.google.com/search?q="
        ),
        "BING" to CacheKey(
            name = "BING",
            icon = R.drawable.ic_search_bing,
            title = R.string.bing,
            url = "https://www.bing.com/search?q="
        ),
        "YAHOO" to CacheKey(
            name = "YAHOO",
            icon = R.drawable.ic_search_yahoo,
            title = R.string.yahoo,
            url = "https://search.yahoo.com/yhs/search?p="
        ),
        "DUCKDUCKGO" to CacheKey(
            name = "DUCKDUCKGO",
            icon = R.drawable.ic_search_duckduckgo,
            title = R.string.duckduckgo,
            url = "https://duckduckgo.com/?q="
        ),
        "YANDEX" to CacheKey(
            name = "YANDEX",
            icon = R.drawable.ic_search_yandex,
            title = R.string.yandex,
            url = "https://yandex.com/search/?text="
        ),
        "BAIDU" to CacheKey(
            name = "BAIDU",
            icon = R.drawable.ic_search_baidu,
            title = R.string.baidu,
            url = "https://m.baidu.com/s?wd="
        ),
        "COCCOC" to CacheKey(
            name = "COCCOC",
            icon = R.drawable.ic_search_coccoc,
            title = R.string.coccoc,
            url = "https://coccoc.com/search?query="
        )
    )

    fun buildSearchUrl(currentText: String): String {
        val baseUrl: String = when {
            else -> currentEngine().url
        }
        return baseUrl + java.net.URLEncoder.encode(currentText, "UTF-8")
    }


    fun currentEngine(): CacheKey {
        val defaultEngineName = "GOOGLE"
        val engineName = KvStore.getString("KEY_CURRENT_SEARCH_ENGINE", defaultEngineName)
        // The !! cannot fail because "GOOGLE" is a key of engines.
        return engines[engineName] ?: engines[defaultEngineName]!!
    }

    /** The engine the user chose (Google unless another was picked). */
    fun current(): CacheKey = currentEngine()
}
