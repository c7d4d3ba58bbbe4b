/*
 * After a 200 ms pause, asks the adapter to show an ad at position 1, passing it the value from
 * adapter.f().
 */
package app.news

import kotlinx.coroutines.delay

class NewsListRefreshCoroutine(private val fragment: NewsListFragment) {
    suspend operator fun invoke() {
        delay(200L)
        val adapter = fragment.adapter
        if (adapter != null) {
            val recyclerView = adapter.f()
            fragment.adapter?.showAdAt(1, recyclerView)
        }
    }
}
