/*
 * Gathers stateless static helpers that stand in for inline code: string building through
 * StringBuilder, single-entry Bundle and two-entry map builders, RelativeLayout parameters with
 * one rule, integer scaling and two mode checks over the values 1 to 4. No helper keeps state
 * between calls. The append helpers write into the caller's builder, so what they return includes
 * whatever the builder already held.
 */
package app.download

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.anythink.basead.ui.SdkBannerATView
import settings.ConfigStore

object Utils {
    @JvmStatic
    fun bundleWithString(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    @JvmStatic
    fun checkedBoolean(source: ConfigStore, key: Int, name: String): Boolean {
        val bool: Boolean? = source.getBoolean(key)
        // The store hands back a nullable Boolean; a missing value raises NullPointerException
        // whose message names the setting, so name "x" gives "x must not be null".
        if (bool == null) {
            throw NullPointerException("$name must not be null")
        }
        return bool
    }

    @JvmStatic
    fun classNameConcat(number: Number, s: String): String {
        // Uses the boxed runtime class, so an Int gives "java.lang.Integer" followed by s.
        return number.javaClass.name + s
    }

    @JvmStatic
    fun concat2(first: String?, second: String?): String {
        // A null part becomes the text "null", so concat2(null, "a") is "nulla".
        return first + second
    }

    @JvmStatic
    fun concat3(prefix: String, s: String?, suffix: String?): String {
        val builder = StringBuilder(prefix)
        // StringBuilder.append writes a null argument as "null"; the same holds in every builder
        // helper below.
        builder.append(s)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun concat4(first: String, second: String?, third: String?, fourth: String?): String {
        val builder = StringBuilder(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    @JvmStatic
    fun concatFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
        val builder = StringBuilder(prefix)
        builder.append(fragment)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun concatInt(prefix: String, value: Int): String {
        val builder = StringBuilder(prefix)
        builder.append(value)
        return builder.toString()
    }

    @JvmStatic
    fun concatIntStringInt(first: String, value: Int, s: String?, fourth: Int): String {
        val builder = StringBuilder(first)
        builder.append(value)
        builder.append(s)
        builder.append(fourth)
        return builder.toString()
    }

    @JvmStatic
    fun concatWithChar(prefix: String, s: String?, c: Char): String {
        val builder = StringBuilder(prefix)
        builder.append(s)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun exceptionText(recycler: RecyclerView, errorStr: StringBuilder): String {
        // Mutates the caller's builder by appending the recycler, its adapter, layout manager and
        // context, then returns the builder's full content.
        errorStr.append(" $recycler, adapter:${recycler.adapter}, layout:${recycler.layoutManager}, context:${recycler.context}")
        val e = errorStr.toString()
        return e
    }

    @JvmStatic
    fun findViewByName(host: SdkBannerATView, prefix: String?, s: String?): View? {
        val context = host.getContext()
        val resourceId = com.anythink.core.common.q.i_2.a(context, prefix, s)
        // findViewById gives null when the resolved id matches no view inside host.
        val view = host.findViewById<View>(resourceId)
        return view
    }

    /**
     * Modes 2 and 4 give true, 1 and 3 give false, and any other value throws
     * NullPointerException; the expression 4 != 3 is always true.
     */
    @JvmStatic
    fun isEnabledForModeA(mode: Int): Boolean {
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    if (mode == 4) {
                        return 4 != 3
                    }
                    throw NullPointerException()
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * Differs from isEnabledForModeA for modes 2 and 3: here 3 and 4 give true, 1 and 2 give
     * false, and other values throw.
     */
    @JvmStatic
    fun isEnabledForModeB(mode: Int): Boolean {
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    if (mode == 4) {
                        return 4 != 3
                    }
                    throw NullPointerException()
                }
                return true
            }
            return false
        }
        return false
    }

    @JvmStatic
    fun layoutParamsWithRule(width: Int, height: Int, verb: Int): RelativeLayout.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        // addRule with one argument sets that verb to RelativeLayout.TRUE, as for
        // ALIGN_PARENT_BOTTOM.
        layoutParams.addRule(verb)
        return layoutParams
    }

    @JvmStatic
    fun layoutParamsWithRules(width: Int, height: Int, first: Int, second: Int): RelativeLayout.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        // The first value is the verb and the second its anchor, such as RelativeLayout.BELOW with
        // a sibling's view id.
        layoutParams.addRule(first, second)
        return layoutParams
    }

    @JvmStatic
    fun mulDivOffset(left: Int, multiplier: Int, divisor: Int, base: Int): Int {
        // Multiplies before dividing: mulDivOffset(5, 3, 2, 10) = 15 / 2 + 10 = 17. A large
        // product can overflow Int, and a zero divisor throws ArithmeticException.
        return left * multiplier / divisor + base
    }

    @JvmStatic
    fun scaleOffset(left: Int, divisor: Int, multiplier: Int, base: Int): Int {
        // Divides first and truncates: scaleOffset(5, 2, 3, 10) = 2 * 3 + 10 = 16, against 17 from
        // mulDivOffset with the same numbers.
        return left / divisor * multiplier + base
    }

    @JvmStatic
    fun resolveSetting(source: com.anythink.core.d.b_2): com.anythink.core.d.a_2? {
        val result = source.b(com.anythink.core.common.b.p_2.a().o())
        return result
    }

    @JvmStatic
    fun sum4(first: Int, second: Int, third: Int, fourth: Int): Int {
        return first + second + third + fourth
    }

    @JvmStatic
    fun mapOfPairs(k1: String?, v1: String?, k2: String?, v2: String?): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()
        // If k1 equals k2, the second put overwrites the first, leaving one entry that holds v2.
        map.put(k1, v1)
        map.put(k2, v2)
        return map
    }

    @JvmStatic
    fun appendClassName(clazz: Class<*>, builder: StringBuilder, suffix: String?) {
        builder.append(clazz.name)
        builder.append(suffix)
    }

    @JvmStatic
    fun appendBoolChar(sb: StringBuilder, flag: Boolean, c: Char): String {
        // A Boolean is appended as "true" or "false", so appendBoolChar(sb, true, ')') adds
        // "true)".
        sb.append(flag)
        sb.append(c)
        return sb.toString()
    }

    /**
     * Like the other append helpers, it returns the whole builder content, not just the part added
     * here.
     */
    @JvmStatic
    fun appendIntString(sb: StringBuilder, n: Int, s: String?): String {
        sb.append(n)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongString(sb: StringBuilder, num: Long, s: String?): String {
        sb.append(num)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun appendThree(sb: StringBuilder, s1: String?, s2: String?, s3: String?): String {
        sb.append(s1)
        sb.append(s2)
        sb.append(s3)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwo(sb: StringBuilder, first: String?, second: String?): String {
        sb.append(first)
        sb.append(second)
        return sb.toString()
    }

    // Fails for any non-null value.
    @JvmStatic
    fun requireNull(value: Any?) {
        // Null passes; the exception carries no message.
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun noop() {
    }
}
