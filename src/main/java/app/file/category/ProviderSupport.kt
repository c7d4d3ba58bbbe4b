package app.file.category

import android.content.Context
import app.config.KvStore
import app.notify.service.NotificationHelper
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Stores value under key (same as KvStore.put), under the name the file screens use. */
fun KvStore.putValue(value: Any?, key: String) = put(value, key)

/** Stores a Long under key, under the name the install-time lookup uses. */
fun KvStore.putLong(value: Long, key: String) = put(value, key)

/** Counts one more use of the Int counter stored under key (0 when absent). */
fun KvStore.update(key: String) = put(getInt(key, 0) + 1, key)

/** The lock that notification builds hold, under the name SingletonProvider uses. */
val NotificationHelper.lock: Any get() = LOCK

/** Builds and posts the ongoing notification again, so it shows the current state. */
fun NotificationHelper.refresh(context: Context) {
    buildNotification(context)
}

/** The serial descriptors of kotlinx-serialization-json's element types, by the names SingletonProvider reads. */
val JsonPrimitive.Companion.descriptor: SerialDescriptor get() = JsonPrimitive.serializer().descriptor
val JsonNull.descriptor: SerialDescriptor get() = JsonNull.serializer().descriptor
val JsonObject.Companion.descriptor: SerialDescriptor get() = JsonObject.serializer().descriptor
val JsonArray.Companion.descriptor: SerialDescriptor get() = JsonArray.serializer().descriptor
