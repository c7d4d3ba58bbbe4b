/*
 * Seeds the language table from the bundled "multilan" asset when the table is empty. It then
 * loads each garbage config asset whose stored version is still unset.
 */
package app.garbage.scan

import android.content.Context
import android.util.ArrayMap
import com.ai.king.browser.db.BrowserDB
import app.config.KvStore
import json.JsonMapper

suspend fun multiLanguageLoader(context: Context) {
    val multiDao = BrowserDB.instance().getAggregationGarbageDao().searchHistoryDao()
    var cntTypeMax = 0L

    // cntTypeMax stays zero, so seeding runs only when the table holds no rows.
    if (multiDao.count() == cntTypeMax) {
        val configMap = try {
            context.assets.open("multilan").bufferedReader(Charsets.UTF_8).use { reader ->
                val content = sl.c0_2.q(reader.readText())
                val type = ArrayMapStringTypeToken().type
                JsonMapper.get().fromJson(content, type) as ArrayMap<String, ArrayMap<String, String>>
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure<Any?>(e)
            null
        }
        configMap?.forEach { (key, langMap) ->
            langMap.forEach { (lang, value) ->
                val dbInstance = BrowserDB.instance()
                // A missing row reads as "unknown", so only absent, empty or "unknown" entries get
                // inserted and existing values are kept.
                val d1 = dbInstance.getAggregationGarbageDao().searchHistoryDao().findByKeys(key, lang).firstOrNull()?.value ?: "unknown"
                if (d1.isEmpty() || d1 == "unknown") {
                    val strValue = value
                    dbInstance.getAggregationGarbageDao().searchHistoryDao().insertEntry(MultiLanguageConfig(key, lang, strValue))
                }
            }
        }
    }

    // -1 marks a version never stored; "garbage1" is applied as version 1.
    if (KvStore.getLong("VERSION_GARBAGE", -1) == -1L) {
        loadGarbageConfig(context,"garbage1")?.let { config ->
            applyGarbageVersion(config, 1)
        }
    }
    val listGarbage = GarbageListConfig()

    // Likewise, "garbage0" is applied as version 2 when its version key is unset.
    if (KvStore.getLong("VERSION_ADS_GARBAGE", -1) == -1L) {
        loadGarbageConfig(context,"garbage0")?.let { config ->
            applyGarbageVersion(config,2)
        }
    }
    val listAdv = GarbageListConfig()
}
