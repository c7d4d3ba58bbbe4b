/*
 * Collects standalone helpers: name-to-code lookups that throw on unknown names, code-to-name
 * lookups, and small string, map and binding utilities. The lookups number the accepted names from
 * 1 in order, so any reverse tables must use the same numbering. The code-to-name functions
 * compare integers and return a string. An unmatched code yields the text "null", because Kotlin's
 * null.toString() returns that string. No function keeps state; each works only on its arguments.
 */
package app.workdb

import android.widget.Button
import com.ai.king.browser.ui.mine.TestScreenAction as WeatherRequest
import androidx.viewbinding.ViewBinding
import util.ViewUtils
import com.ai.king.browser.ui.mine.TestActivity
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import provider.Provider
import androidx.room.util.TableInfo.Column as SchemaEntry
import androidx.room.util.TableInfo as SchemaInfo

object EnumStrings {
    /**
     * Maps AUTO, TEXT, BYTE and NUMERIC to 1 through 4. A null name throws NullPointerException,
     * and any other name throws IllegalArgumentException with the name appended to the message.
     * Matching is case-sensitive, so "auto" fails.
     */
    fun compactionFromName(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        if (name == "AUTO") return 1
        if (name == "TEXT") return 2
        if (name == "BYTE") return 3
        if (name != "NUMERIC") {
            throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".plus(name))
        }
        return 4
    }

    /**
     * Follows the same pattern: CLICK gives 1, SELECTED 2 and TEXT_CHANGED 3.
     */
    fun actionTypeFromName(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        if (name == "CLICK") return 1
        if (name == "SELECTED") return 2
        if (name != "TEXT_CHANGED") {
            throw IllegalArgumentException(
                "No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.".plus(name)
            )
        }
        return 3
    }

    /**
     * MANUAL gives 1 and INFERENCE 2; any other name throws as above.
     */
    fun mappingMethodFromName(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        if (name == "MANUAL") return 1
        if (name != "INFERENCE") {
            throw IllegalArgumentException(
                "No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.".plus(name)
            )
        }
        return 2
    }

    /**
     * Returns 1 through 4 unchanged and throws NullPointerException for any other value, such as 0
     * or 5.
     */
    fun requireValid(value: Int): Int {
        if (value == 1) return 1
        if (value == 2) return 2
        if (value == 3) return 3
        if (value == 4) return 4
        throw NullPointerException()
    }

    /**
     * Computes the product first and then adds both addends, so (3, 4, 1, 2) gives 15. Int
     * arithmetic wraps silently on overflow.
     */
    fun multiplyAdd(mult1: Int, mult2: Int, addend1: Int, addend2: Int): Int {
        return mult1 * mult2 + addend1 + addend2
    }

    /**
     * Only view2 gets a click handler, built from self and number. The result is self's current
     * binding.
     */
    fun bindAndGetBinding(view1: Button, tag: String, self: TestActivity, number: Int, view2: Button): ViewBinding {
        ViewUtils.setOnClick(view2, WeatherRequest(self, number))
        return self.binding
    }

    /**
     * The end index is end + start, so a call with end 2, start 1, "abcdef" and startInclusive 1
     * gives subSequence(1, 3), which is "bc". A sum outside the string throws
     * IndexOutOfBoundsException.
     */
    fun substringRange(end: Int, start: Int, s: String, startInclusive: Int): String {
        return s.subSequence(startInclusive, end + start).toString()
    }

    fun concatLong(s: String, n: Long): String {
        return StringBuilder(s).append(n).toString()
    }

    fun concatLongString(s: String, n: Long, suffix: String): String {
        return StringBuilder(s).append(n).append(suffix).toString()
    }

    /**
     * Each TableInfo is appended through its toString().
     */
    fun concatEnums(s: String, featureBuilder1: SchemaInfo, s1: String, featureBuilder2: SchemaInfo): String {
        return StringBuilder(s).append(featureBuilder1).append(s1).append(featureBuilder2).toString()
    }

    fun buildLongString(s: String, n: Long, suffix: String): StringBuilder {
        return StringBuilder(s).append(n).append(suffix)
    }

    fun buildStrings(s: String, s1: String, s2: String): StringBuilder {
        return StringBuilder(s).append(s1).append(s2)
    }

    /**
     * Mutates both buffers: sb1 gains n and s, then sb2 receives a snapshot of all of sb1. The
     * returned builder is new, seeded with s1, and unrelated to either input.
     */
    fun appendAndRebuild(sb1: StringBuilder, n: Int, s: String, sb2: StringBuffer, s1: String): StringBuilder {
        sb1.append(n)
        sb1.append(s)
        sb2.append(sb1.toString())
        return StringBuilder(s1)
    }

    /**
     * Follows the same shape as appendAndRebuild, with two strings appended instead of a number
     * and a string.
     */
    fun appendPair(sb1: StringBuilder, s: String, s1: String, sb2: StringBuffer, s2: String): StringBuilder {
        sb1.append(s)
        sb1.append(s1)
        sb2.append(sb1.toString())
        return StringBuilder(s2)
    }

    fun appendToBuilder(sb1: StringBuilder, s: String, sb2: StringBuilder, s1: String): StringBuilder {
        sb1.append(s)
        sb2.append(sb1.toString())
        return StringBuilder(s1)
    }

    fun singleEntryMap(k: Class<*>, v: Provider): HashMap<Class<*>, Provider> {
        val map = HashMap<Class<*>, Provider>()
        map[k] = v
        return map
    }

    fun singleStringMap(k: String, v: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[k] = v
        return map
    }

    /**
     * Replaces any earlier value for the key, then returns an empty set presized to setCapacity; a
     * negative capacity throws IllegalArgumentException.
     */
    fun putAndNewSet(map: HashMap<String, SchemaEntry>, key: String, value: SchemaEntry, setCapacity: Int): HashSet<Any> {
        map[key] = value
        return HashSet<Any>(setCapacity)
    }

    /**
     * The map is copied first, so later changes to the argument do not show through the returned
     * read-only view.
     */
    fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> {
        return Collections.unmodifiableMap(HashMap(map))
    }

    fun noOp() {}

    /**
     * Each value comes before its key. If keys repeat, the later put wins, so k4 overrides an
     * equal k1.
     */
    fun putFourEntries(v1: Int, map: HashMap<String, Int>, k1: String, v2: Int, k2: String, v3: Int, k3: String, v4: Int, k4: String) {
        map[k1] = v1
        map[k2] = v2
        map[k3] = v3
        map[k4] = v4
    }

    fun stateName(state: Int): String {
        if (state == 1) return "ATTEMPT_MIGRATION"
        if (state == 2) return "NOT_GENERATED"
        if (state == 3) return "UNREGISTERED"
        if (state == 4) return "REGISTERED"
        if (state == 5) return "REGISTER_ERROR"
        return null.toString()
    }

    fun statusName(code: Int): String {
        if (code == 1) return "OK"
        if (code == 2) return "BAD_CONFIG"
        return null.toString()
    }

    fun authStatusName(code: Int): String {
        if (code == 1) return "OK"
        if (code == 2) return "BAD_CONFIG"
        if (code == 3) return "AUTH_ERROR"
        return null.toString()
    }

    fun errorCodeName(code: Int): String {
        if (code == 1) return "OK"
        if (code == 2) return "TRANSIENT_ERROR"
        if (code == 3) return "FATAL_ERROR"
        if (code == 4) return "INVALID_PAYLOAD"
        return null.toString()
    }

    fun workStateName(state: Int): String {
        if (state == 1) return "IDLE"
        if (state == 2) return "QUEUING"
        if (state == 3) return "QUEUED"
        if (state == 4) return "RUNNING"
        return null.toString()
    }

    fun sourceName(state: Int): String {
        if (state == 1) return "SOURCE"
        if (state == 2) return "TRANSFORMED"
        if (state == 3) return "NONE"
        return null.toString()
    }

    /**
     * Tokens 1 through 10 map to names in order; 0 or 11 gives "null".
     */
    fun jsonTokenName(token: Int): String {
        if (token == 1) return "BEGIN_ARRAY"
        if (token == 2) return "END_ARRAY"
        if (token == 3) return "BEGIN_OBJECT"
        if (token == 4) return "END_OBJECT"
        if (token == 5) return "NAME"
        if (token == 6) return "STRING"
        if (token == 7) return "NUMBER"
        if (token == 8) return "BOOLEAN"
        if (token == 9) return "NULL"
        if (token == 10) return "END_DOCUMENT"
        return null.toString()
    }

    fun commandName(code: Int): String {
        if (code == 1) return "INITIALIZE"
        if (code == 2) return "SWITCH_TO_SOURCE_SERVICE"
        if (code == 3) return "DECODE_DATA"
        return null.toString()
    }
}
