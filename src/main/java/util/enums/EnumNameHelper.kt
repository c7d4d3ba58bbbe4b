/*
 * Small standalone helpers: string joins and StringBuilder appends, mappings from small integer
 * codes starting at 1 to fixed names or suffixes, a two-entry JSONObject builder, a linear float
 * mapping, and two functions that return one-element iterators of Android coroutine provider
 * instances. The functions share no state. The code-to-name mappers come in two styles: some throw
 * NullPointerException for an unknown code, others return the literal string "null". The
 * file-level suppressions let the file reach internal kotlinx.coroutines types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package util.enums

import com.inmobi.media.cb_2
import com.inmobi.media.d5_2

import java.util.Arrays
import java.util.ServiceConfigurationError

import org.json.JSONObject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Mutates caller and returns its whole content. A builder holding "x" with 5 and ';' gives "x5;".
 */
fun appendIntChar(caller: StringBuilder, intValue: Int, charValue: Char): String { caller.append(intValue); caller.append(charValue); return caller.toString() }

fun joinThree(a: String, b: String, c: String): String { return a + b + c }

/**
 * Kotlin's toString on a null app yields "null", so the second argument is then "null" followed by
 * suffix.
 */
fun reportField(obj: String, requiredKey: String, app: cb_2?, suffix: String, impressionSink: d5_2, optionalKey: String) {
    impressionSink.c(optionalKey, app.toString() + suffix)
}

/**
 * Codes 1 to 4 map to names, for example 3 gives "READY"; any other code throws
 * NullPointerException.
 */
fun stateName(stateCode: Int): String { return if (stateCode == 1) "UNKNOWN" else if (stateCode == 2) "NONE" else if (stateCode == 3) "READY" else if (stateCode == 4) "FIRED" else throw NullPointerException() }

/**
 * Codes 1 to 6 map to suffixes; any other code throws.
 */
fun eventSuffix(eventCode: Int): String { return if (eventCode == 1) "_as" else if (eventCode == 2) "_astui" else if (eventCode == 3) "_astfd" else if (eventCode == 4) "_asti" else if (eventCode == 5) "_fs" else if (eventCode == 6) "_bs" else throw NullPointerException() }

/**
 * The catch rethrows the same throwable unchanged, so any failure from put reaches the caller as
 * it was.
 */
fun toJsonPair(firstKey: String, firstValue: Int, secondKey: String, secondValue: Int): JSONObject { try { val json = JSONObject(); json.put(firstKey, firstValue); json.put(secondKey, secondValue); return json } catch (it: Throwable) { throw it } }

/**
 * With value 5, factorIn 2, min 3 and factorOut 1, the result is (5 - 2) * 3 + 1 = 10.
 */
fun mapRange(value: Float, factorIn: Float, min: Float, factorOut: Float): Float { return (value - factorIn) * min + factorOut }

/**
 * Returns the builder itself rather than a String, so callers can keep appending.
 */
fun buildKey(prefix: String, id: Int, suffix: String): StringBuilder {
    val obj = StringBuilder(prefix)
    obj.append(id)
    obj.append(suffix)
    return obj
}

fun getModeName(mode: Int): String { return if (mode == 1) "BASE" else if (mode == 2) "REALTIME" else throw NullPointerException() }

/**
 * Unknown codes yield the string "null" instead of throwing.
 */
fun imageFormatName(format: Int): String { return if (format == 1) "PRIV" else if (format == 2) "YUV" else if (format == 3) "JPEG" else if (format == 4) "RAW" else "null" }

fun jsonTokenName(token: Int): String { return if (token == 1) "BEGIN_ARRAY" else if (token == 2) "END_ARRAY" else if (token == 3) "BEGIN_OBJECT" else if (token == 4) "END_OBJECT" else if (token == 5) "NAME" else if (token == 6) "STRING" else if (token == 7) "NUMBER" else if (token == 8) "BOOLEAN" else if (token == 9) "NULL" else if (token == 10) "END_DOCUMENT" else "null" }

/**
 * Any failure is wrapped in ServiceConfigurationError, keeping the message and the cause.
 */
fun loadPrimaryProviders(): Iterator<*> { try { return Arrays.asList<CoroutineExceptionHandler>(AndroidExceptionPreHandler()).iterator() } catch (it: Throwable) { throw ServiceConfigurationError(it.message, it) } }

fun concatWithInt(start: String, num: Int, end: String): String { return StringBuilder(start).append(num).append(end).toString() }

fun concatTwo(a: String, b: String): String { return a + b }

fun appendAll(caller: StringBuilder, a: String, b: String, c: String, d: String) { caller.append(a); caller.append(b); caller.append(c); caller.append(d) }

/**
 * Codes 1 to 6 map to suffixes; any other code throws NullPointerException.
 */
fun statSuffix(eventCode: Int): String { return if (eventCode == 1) "_fstec" else if (eventCode == 2) "_fsntc" else if (eventCode == 3) "_tsns" else if (eventCode == 4) "_fr_tot" else if (eventCode == 5) "_fr_slo" else if (eventCode == 6) "_fr_fzn" else throw NullPointerException() }

fun cameraModeName(mode: Int): String { return if (mode == 1) "VGA" else if (mode == 2) "PREVIEW" else if (mode == 3) "RECORD" else if (mode == 4) "MAXIMUM" else if (mode == 5) "NOT_SUPPORT" else "null" }

/**
 * Codes 1, 2 and 3 give false, 4 and 5 give true, and anything else throws NullPointerException.
 */
fun isFlagSet(flags: Int): Boolean { return if (flags != 1) { val flag: Boolean; if (flags == 2) { flag = false } else if (flags == 3) { flag = false } else flag = if (flags == 4) true else if (flags == 5) true else throw NullPointerException(); flag } else false }

fun connectionStateName(state: Int): String { return if (state == 1) "PENDING_OPEN" else if (state == 2) "OPENING" else if (state == 3) "OPEN" else if (state == 4) "CLOSING" else if (state == 5) "CLOSED" else "null" }

fun loadSecondaryProviders(): Iterator<*> { try { return Arrays.asList<MainDispatcherFactory>(AndroidDispatcherFactory()).iterator() } catch (it: Throwable) { throw ServiceConfigurationError(it.message, it) } }

/**
 * Returns 1 or 2 unchanged; every other code throws.
 */
fun codeToValue(flags: Int): Int { return if (flags == 1) 1 else if (flags == 2) 2 else throw NullPointerException() }

fun joinFive(a: String, b: String, c: String, d: String, e: String): String { return a + b + c + d + e }

/**
 * For "abcdef" with offset 2, this returns 6 - 2 = 4.
 */
fun remainingLength(haystack: String, needle: String, offset: Int): Int { return haystack.length - offset }

/**
 * Throws ClassCastException whatever source is, so it never returns normally.
 */
fun castOrThrow(source: Any?) { throw ClassCastException() }

/**
 * Integer.toHexString gives lowercase digits with no prefix. 255 appends "ff", and -1 appends
 * "ffffffff" as two's complement.
 */
fun appendHex(value: Int, caller: StringBuilder): String { caller.append(Integer.toHexString(value)); return caller.toString() }

/**
 * Codes 1 to 7 map to names; unknown codes yield the string "null".
 */
fun layerTypeName(type: Int): String { return if (type == 1) "PRE_COMP" else if (type == 2) "SOLID" else if (type == 3) "IMAGE" else if (type == 4) "NULL" else if (type == 5) "SHAPE" else if (type == 6) "TEXT" else if (type == 7) "UNKNOWN" else "null" }
