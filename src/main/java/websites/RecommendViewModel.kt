package websites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.download.IntProvider
import com.ai.king.browser.ui.recommend.model.WebSiteCategory

/**
 * The recommended websites: the category tabs and the grid (a header per category, its sites,
 * and a closing spacer), as the last refresh gave them.
 */
class RecommendViewModel : ViewModel() {
    val categoryList = MutableLiveData<ArrayList<WebSiteCategory>>()
    val detailList = MutableLiveData<ArrayList<IntProvider>>()
}
