package metadata

import versioning.MetadataVersion

class Metadata(
    val kind: MetadataKind,
    val metadataVersion: MetadataVersion,
    val data: Array<String>?,
    val strings: Array<String>?,
    val extraStrings: Array<String>?,
    val packageName: String?,
    val extraInt: Int,
) {
    /**
     * Only kind and version are printed; arrays and package name are left out.
     */
    override fun toString(): String = "$kind version=$metadataVersion"
}
