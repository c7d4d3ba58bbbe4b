/*
 * Immutable holder pairing a Kotlin class-header kind and metadata version with optional string
 * arrays, a package name and an int; toString prints only kind and version.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader.Kind as MetadataKind

class Metadata(
    val kind: MetadataKind,
    val metadataVersion: MetadataVersion,
    val data: Array<String>?,
    val strings: Array<String>?,
    val extraStrings: Array<String>?,
    val packageName: String?,
    val extraInt: Int,
) {
    override fun toString(): String = "$kind version=$metadataVersion"
}
