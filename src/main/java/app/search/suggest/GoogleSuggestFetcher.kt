/*
 * Fetches search suggestions for a query and submits them to the view model's suggestion adapter.
 * The response body loses its prefix, is parsed with Gson through the two list type tokens, and
 * each suggestion is stripped of bold tags and HTML entities by unescapeHtml before submission.
 */
package app.search.suggest

import json.JsonMapper
import app.network.ApiConfig
import java.io.IOException
import java.io.StringWriter
import java.net.URLEncoder

suspend fun SearchViewModel.fetchGoogleSuggest(
    querySuggest: String
) {
    // The URL template comes from the suggest.url system property or the default; its %s receives
    // the UTF-8 URL-encoded query, so a space becomes +.
    val suggest = ApiConfig.request(
        String.format(
            System.getProperty("suggest.url", "https://www.google.com/complete/search?q=%s&cp=3&client=gws-wiz&xssi=t&hl=en"),
            URLEncoder.encode(querySuggest, "UTF-8")
        )
    ).let { result ->
        if (result.code < 300) {
            if (result.body.isNotEmpty()) {
                val suggestList = ArrayList<String>()
                // Strip the anti-XSSI prefix before parsing
                val jsonStr = result.body
                    .replace(")]}'", "")
                val outterList: List<Any> =
                    JsonMapper.gson().fromJson(jsonStr, ListTypeToken().type)
                if (outterList.isNotEmpty()) {
                    // Only the outer array's first element is used; it is re-serialized so Gson
                    // can read it as a list of lists, taking index 0 of each, e.g. ["<b>foo</b>
                    // bar", 0] gives foo bar.
                    val innerListJsonStr = JsonMapper.gson().toJson(outterList[0])
                    JsonMapper.gson()
                        .fromJson<List<List<Any>>>(innerListJsonStr, NestedListTypeToken().type)
                        .forEach {
                            suggestList.add(
                                it[0].toString()
                                    .replace("<b>", "")
                                    .replace("</b>", "").unescapeHtml()
                            )
                        }
                }
                return@let suggestList
            }
            null
        } else null
    }
    // A status of 300 or more or an empty body yields null and leaves the adapter unchanged; an
    // empty outer array still submits an empty list.
    suggest?.let { suggestAdapter.submit(it) }
}

// Unescapes HTML entities, copying characters the translator does not consume unchanged
private fun String.unescapeHtml(): String {
    val translator = org.apache.commons.text.StringEscapeUtils.UNESCAPE_HTML4
    try {
        val writer = StringWriter(this.length * 2)
        val textLength = this.length
        var index = 0
        while (index < textLength) {
            // translate writes any replacement and returns how many code points it consumed at
            // index; zero means nothing matched there.
            val consumed = translator.translate(this, index, writer)
            if (consumed == 0) {
                val charAt = this[index]
                writer.write(charAt.code)
                index++
                if (Character.isHighSurrogate(charAt) && index < textLength) {
                    val lowChar = this[index]
                    if (Character.isLowSurrogate(lowChar)) {
                        writer.write(lowChar.code)
                        index++
                    }
                }
                continue
            }
            repeat(consumed) {
                // Index counts chars, so each consumed code point advances it by one or two, e.g.
                // &amp; at index 0 writes & and moves index to 5.
                index += Character.charCount(Character.codePointAt(this, index))
            }
        }
        return writer.toString()
    } catch (e: IOException) {
        throw RuntimeException(e)
    }
}
