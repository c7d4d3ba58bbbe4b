/*
 * Represents one document under a storage access tree and sizes its direct children on demand. A
 * node is built in one of two ways: by querying the provider for a single document id, or straight
 * from a row of a parent's child listing, which needs no query. getTotalSize triggers one child
 * listing through loadChildren, sums the sizes of the listed files and caches the sum. path is
 * likewise computed once and cached. Both constructors and loadChildren build document URIs
 * against the shared, lazily resolved rootUri.
 */
package app.garbage.scan

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import app.file.category.SingletonProvider

class DocumentTreeNode {
    val context: Context
    val uri: Uri?
    var documentId: String? = null
    var cachedPath: String? = null
    /**
     * Filled together with childSizes by loadChildren, and stays null if the child query returns
     * no cursor.
     */
    private var children: ArrayList<DocumentTreeNode>? = null
    private var childSizes: ArrayList<Long>? = null
    /**
     * -1 means the sum has not been computed yet, and getTotalSize replaces it with the first
     * successful sum.
     */
    private var cachedTotalSize: Long = -1
    /**
     * Stays -1 unless a provider row or the second constructor supplies a value.
     */
    var size: Long = -1
    var name: String? = null
    var isDirectory = false
    var exists = false
    var lastModified: Long = 0

    constructor(documentContext: Context, documentId: String?) {
        this.documentId = documentId
        // The id gets the "primary:" prefix added here, so callers pass the id without it.
        uri = DocumentsContract.buildDocumentUriUsingTree(Companion.rootUri, "primary:${documentId}")
        context = documentContext
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
        )
        // A null cursor returns early, leaving exists false and size -1.
        val cursor = context.contentResolver.query(uri!!, projection, null, null, null) ?: return
        cursor.use { cursor ->
            if (cursor.moveToFirst()) {
                // Column indexes follow the projection order: 1 is size, 2 is MIME type, 3 is
                // display name and 4 is last modified.
                val mimeType = cursor.getString(2)
                name = cursor.getString(3)
                isDirectory = DocumentsContract.Document.MIME_TYPE_DIR == mimeType
                size = cursor.getLong(1)
                lastModified = cursor.getLong(4)
                exists = true
            } else {
                exists = false
            }
        }
    }

    /**
     * loadChildren uses this for each child row, so it makes no query, marks the node as existing
     * and leaves documentId null, which makes path fall back to the URI.
     */
    constructor(
        documentContext: Context,
        documentUri: Uri?,
        docName: String?,
        docIsDirectory: Boolean,
        docSize: Long,
        docLastModified: Long
    ) {
        uri = documentUri
        context = documentContext
        name = docName
        isDirectory = docIsDirectory
        size = docSize
        exists = true
        lastModified = docLastModified
    }

    fun delete() {
        try {
            if (DocumentsContract.deleteDocument(context.getContentResolver(), uri!!)) {
                // exists turns false only when the provider reports success; a thrown exception
                // leaves it unchanged.
                exists = false
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    val path: String?
        get() {
            // Computed once, but a null result is tried again on the next access.
            if (cachedPath == null) {
                // A document id takes precedence over the URI.
                cachedPath = documentId?.let { "${StoragePaths.rootPath}${it}" }
                if (cachedPath == null && uri != null) {
                    // Strip the tree/document prefix and decode path separators
                    val uriString = uri.toString()
                        .replace(
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A",
                            ""
                        )
                        .replace("%2F", "/")
                    // Only %2F escapes are turned back into slashes, so a URI whose document part
                    // ends in primary%3AAndroid%2Fdata%2Fx yields the root path followed by
                    // Android/data/x.
                    cachedPath = "${StoragePaths.rootPath}${uriString}"
                }
            }
            return cachedPath
        }

    /**
     * Lists the direct children of this node's document and records one node and one size per row.
     * Nothing is stored when the query returns no cursor, so a later getTotalSize queries again.
     */
    private fun loadChildren() {
        val children =
            context.getContentResolver().query(
                DocumentsContract.buildChildDocumentsUriUsingTree(
                    uri,
                    DocumentsContract.getDocumentId(uri)
                ),
                arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_SIZE,
                    DocumentsContract.Document.COLUMN_MIME_TYPE,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED
                ),
                null,
                null,
                null
            )
                ?: return
        children.use { children ->
            val childNodes = ArrayList<DocumentTreeNode>()
            val childNodeSizes = ArrayList<Long>()
            while (children.moveToNext()) {
                val id = children.getString(0)
                // The child's document id is used exactly as returned, without the prefix the
                // first constructor adds.
                val childUri = DocumentsContract.buildDocumentUriUsingTree(Companion.rootUri, id)
                val mime = children.getString(2)
                val name = children.getString(3)
                val isDir = DocumentsContract.Document.MIME_TYPE_DIR == mime
                val size = children.getLong(1)
                val lastModified = children.getLong(4)
                childNodes.add(DocumentTreeNode(context, childUri, name, isDir, size, lastModified))
                // Directories contribute no size of their own
                childNodeSizes.add(if (isDir) 0L else size)
            }
            this.children = childNodes
            this.childSizes = childNodeSizes
        }
    }

    /**
     * Returns the sum of the direct children's file sizes, or -1 if no child listing could be
     * loaded. For example, two files of 100 and 200 bytes plus one folder give 300, because folder
     * rows count as 0 and are not descended into. Once a sum has been computed, later calls return
     * the cached value without reloading.
     */
    fun getTotalSize(): Long {
        if (childSizes == null) {
            loadChildren()
        }
        val size =
            if (cachedTotalSize != -1L) {
                cachedTotalSize
            } else {
                null
            }
                ?: childSizes?.let { sizes -> sizes.fold(0L) { acc, size -> acc + size } }.also {
                    // A sum of 0 is cached too, so only a failed load leaves the cache at -1.
                    cachedTotalSize = it ?: -1L
                }
                ?: -1L
        return size
    }

    companion object {
        /**
         * Resolved on first access and then shared by every node.
         */
        private val rootUri by lazy {
            SingletonProvider.ANDROID_DATA_URI.invoke() as android.net.Uri
        }
    }
}
