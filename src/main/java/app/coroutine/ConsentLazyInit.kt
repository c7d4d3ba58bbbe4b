package app.coroutine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.News
import app.garbage.scan.ScanCallback
import kotlinx.coroutines.launch

/**
 * The junk screen's view model: starts its scan (a full one, or a fresh one after a recent
 * clean) and holds the articles shown under the result.
 */
class ConsentLazyInit : ViewModel() {

    /** Articles for the result page; an empty list when the fetch failed. */
    val articles = MutableLiveData<List<News>>()

    /** The result page's news list as ResultCollector kind 2 builds it: unread items with their markers. */
    val newsData = MutableLiveData<MutableList<news.NewsState>>()

    /** Whether a native-ad marker went into [newsData]. */
    var adInserted = false

    /**
     * After a recent clean: the scan screen runs (the folder walk and its animation steps) and
     * shows the last scan's results while they are fresh, without scanning again.
     */
    fun quickScan(listener: ScanCallback) {
        viewModelScope.launch { ClearDataCoroutine(listener).invokeSuspend(this) }
    }

    /** A scan from the start: the stored results are dropped and every scan stage runs. */
    fun fullScan(listener: ScanCallback) {
        viewModelScope.launch { ClearHistoryCoroutine(listener).invokeSuspend(this) }
    }
}
