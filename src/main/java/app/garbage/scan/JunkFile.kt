package app.garbage.scan

import app.apkcache.CacheSummary

/**
 * A junk file or folder matched by a rule: an app's cache folder, a leftover of an uninstalled
 * app, or an ad folder. [entryKey] is the rule's key (package or rule name plus relative path).
 */
class JunkFile : CacheSummary() {
    var entryKey: String = ""
    var packageName: String? = null
    var description: String? = null
    var cacheType: String? = null
}
