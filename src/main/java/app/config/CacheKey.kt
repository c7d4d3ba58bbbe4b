/*
 * A value holder for name, icon, title and url; equals and hashCode both cover all four (read
 * through the key, expiry and version aliases), so instances with equal fields match as hash keys.
 */
package app.config

class CacheKey(val name: String, val icon: Int, val title: Int, val url: String) {
    /** A search engine: [name] is its key, [icon] its drawable and [title] its label string. */
    val key: String get() = name
    val expiry: Int get() = icon
    val version: Int get() = title

    override fun toString(): String {
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        if (key != other.key) return false
        if (expiry != other.expiry) return false
        if (version != other.version) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order that equals checks them, using the usual 31
        // multiplier.
        var result = key.hashCode()
        result = 31 * result + expiry
        result = 31 * result + version
        result = 31 * result + url.hashCode()
        return result
    }
}
