package y

import util.ToastUtil

/** Static helpers the decompiled code calls under an obfuscated name. */
object h_2 {
    /** Shows the string resource [resId] as a short toast. */
    @JvmStatic
    fun h0(resId: Int) = ToastUtil.showToast(resId)
}
