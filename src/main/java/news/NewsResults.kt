/*
 * Gson-mapped wrapper for the list of news under the "results" key.
 */
package news

import app.download.News
import com.google.gson.annotations.SerializedName

data class NewsResults(
    @SerializedName("results")
    var results: List<News>
) {
    override fun toString(): String = ""
}
