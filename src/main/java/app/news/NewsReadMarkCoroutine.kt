package app.news

/** Redraws the rows whose read mark changed, at [positions] of the fragment's list. */
class NewsReadMarkCoroutine(private val positions: List<Int>, private val fragment: NewsListFragment) {
    operator fun invoke() {
        val adapter = fragment.adapter
        for (position in positions) {
            if (position in 0 until adapter.itemCount) adapter.notifyItemChanged(position)
        }
    }
}
