package app.browser.settings

import app.account.ApiResponse
import app.account.FileEntry
import app.account.FileListRequest
import app.account.StorageCredential
import app.account.ServiceLocator as ApiClient
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Takes the storage answer for the feedback's zip: puts [file] to the upload URL with the granted
 * token, records the file key in [uploadResult], reports the upload done, then lets
 * RequestCollector send the feedback ([userId], [subject], the key) and clear [paths]. Any failed
 * step answers [callback] with false.
 */
class FeedbackUploadCollector(
    private val paths: SettingsViewModel,
    private val file: File,
    private val callback: (Boolean) -> Unit,
    private val uploadResult: Ref.ObjectRef<String>,
    private val newToken: String,
    private val userId: String?,
    private val subject: String,
) : FlowCollector<ApiResponse<StorageCredential>> {

    override suspend fun emit(value: ApiResponse<StorageCredential>) {
        val credential = value.data
        val uploadUrl = credential?.uploadUrl
        val fileKey = credential?.fileKey
        if (value.code != 0 || uploadUrl.isNullOrEmpty() || fileKey.isNullOrEmpty()) {
            callback(false)
            return
        }
        val uploaded = withContext(Dispatchers.IO) {
            runCatching {
                ApiClient.service().uploadFile(
                    uploadUrl,
                    credential.token ?: newToken,
                    file.asRequestBody("application/zip".toMediaType()),
                ).execute().isSuccessful
            }.getOrElse { it.printStackTrace(); false }
        }
        if (!uploaded) {
            callback(false)
            return
        }
        uploadResult.element = fileKey
        ApiClient.service().markGcsDone(FileListRequest(listOf(FileEntry(fileKey, file.name))))
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace(); callback(false) }
            .collect(RequestCollector(uploadResult, userId ?: "", subject, callback, paths))
    }
}
