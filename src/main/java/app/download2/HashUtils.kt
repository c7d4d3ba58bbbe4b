package app.download2

import com.bumptech.glide.c_2

/** Names for per-url folders: the MD5 hex of the url (c_2.a). */
object HashUtils {
    @JvmStatic
    fun hash(url: String): String = c_2.a(url)
}
