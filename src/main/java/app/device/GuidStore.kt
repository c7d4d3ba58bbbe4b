package app.device

import app.config.KvStore
import java.util.UUID

/** This install's GUID: made once as a random UUID and kept in KvStore. */
object GuidStore {
    @JvmField
    val guid: String = KvStore.getString("KEY_GUID", null).takeUnless { it.isNullOrEmpty() }
        ?: UUID.randomUUID().toString().also { KvStore.put(it, "KEY_GUID") }
}
