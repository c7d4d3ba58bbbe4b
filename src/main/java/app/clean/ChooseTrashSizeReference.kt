/*
 * Turns a four-argument callback into a call on the garbage screen. invoke casts the untyped
 * arguments to two numbers and two strings. changeChooseTrashSize2 then passes the first number
 * and both strings to updateCleanSummary on the bound activity.
 */
package app.clean

import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class ChooseTrashSizeReference(activity: GarbageActivity, private val mode: Int) : FunctionReferenceImpl(4, activity, GarbageActivity::class.java, "changeChooseTrashSize", "changeChooseTrashSize(IILjava/lang/String;Ljava/lang/String;)V", 0), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // A cast throws ClassCastException if the caller passes other types; the second number is
        // read but never reaches updateCleanSummary.
        val num = p1 as Number
        val num2 = p2 as Number
        val str = p3 as String
        val str2 = p4 as String

        when(mode){
            0 -> changeChooseTrashSize2(num.toInt(), num2.toInt(), str, str2)
            else -> changeChooseTrashSize2(num.toInt(), num2.toInt(), str, str2)
        }



        return Unit
    }

    fun changeChooseTrashSize2(p0: Int, p1: Int, p2: String, p3: String) {

        when(mode){
            0 -> (receiver as GarbageActivity).updateCleanSummary(p0, p2, p3)
            else -> (receiver as GarbageActivity).updateCleanSummary(p0, p2, p3)
        }

    }
}
