/*
 * Sends user feedback, with or without attachments. With no URIs it posts the subject and user id
 * directly, and `CallbackHandler` reports the result. Otherwise it copies each content URI into
 * `tempPath`, zips that directory into `filePath`, and hashes the zip with SHA-256. From the hash,
 * the zip's length and a random UUID it builds a token for a GCS token request, and
 * `FeedbackUploadCollector` carries on with the same callback and the shared `uploadResult`.
 * `flowOn(Dispatchers.IO)` moves only the network flows, so the copying, zipping and hashing run
 * on the caller's dispatcher.
 */
package app.browser.settings

import android.net.Uri
import android.webkit.MimeTypeMap
import app.callback.CallbackHandler
import app.work.constraints2.AppContext
import app.background.ErrorHandlerTask
import app.background.catch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.account.ServiceLocator as ApiClient
import app.account.FeedbackRequest
import app.account.GcsTokenRequest
import sl.c0_2
import app.util.FileUtil

class FeedbackSubmitter(
    private val uris: List<Uri>,
    private val paths: ControlsHost,
    private val userId: String?,
    private val subject: String,
    private val callback: (Boolean) -> Unit
) {

    suspend operator fun invoke() {
        // shared with the upload collector, which may fill it in
        val uploadResult = Ref.ObjectRef<String>()
        uploadResult.element = ""
        if (uris.isNotEmpty()) {
            FileUtil.prepareDir(paths.tempPath.value)
            uris.forEachIndexed { index, uri ->
                val extension = AppContext.get().contentResolver.getType(uri)
                    .let(MimeTypeMap.getSingleton()::getExtensionFromMimeType)
                // A URI whose MIME type is unknown, or has no mapped extension, is skipped without
                // notice and left out of the zip.
                if (extension != null) {
                    // For example, a PNG as the second URI is copied to "1_feedback.png" in the
                    // temp directory.
                    val copyFile = File(paths.tempPath.value, "${index}_feedback.$extension")
                    copyFile.parentFile?.takeUnless { it.exists() }?.mkdirs()

                    val input = AppContext.get().contentResolver.openInputStream(uri)
                    val output = FileOutputStream(copyFile)
                    // `copied` is null only when copying throws. If `openInputStream` returns
                    // null, `copyFile` is still returned, leaving an empty file that was created
                    // by the `FileOutputStream`.
                    val copied = try {
                        input?.use { inputStream ->
                            output.use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        copyFile
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        input?.close()
                        output.close()
                    }
                    // After reporting false, the loop still goes on with the remaining URIs, and
                    // the zip and upload still run.
                    if (copied == null) {
                        callback(false)
                    }
                }
            }
            val sourceDir = FileUtil.toFile(paths.tempPath.value)
            val targetZip = FileUtil.toFile(paths.filePath.value)
            // If either path cannot be turned into a `File`, nothing is uploaded and `callback` is
            // not called in this method.
            val zipSucceed = if (sourceDir != null && targetZip != null) {
                ZipOutputStream(FileOutputStream(targetZip)).use { zipOut ->
                    c0_2.X(sourceDir, "", zipOut)
                }
            } else {
                false
            }
            if (zipSucceed) {
                val file = File(paths.filePath.value)
                var hash = ""
                val hashInput = FileInputStream(file)
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    val buffer = ByteArray(2048)
                    while (true) {
                        // `read` returns -1 at end of stream; any value of zero or less ends the
                        // loop.
                        val read = hashInput.read(buffer, 0, 2048)
                        if (read <= 0) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                    // `BigInteger(1, …)` reads the digest as positive, and "%064x" pads it to 64
                    // hex digits, so a digest starting with a zero byte still gives 64 characters.
                    hash = String.format("%064x", BigInteger(1, digest.digest()))
                } catch (e: Exception) {
                    // If hashing fails, `hash` stays empty, and the token is only the file length
                    // followed by the UUID.
                    e.printStackTrace()
                } finally {
                    try {
                        hashInput.close()
                    } catch (e: IOException) {
                    }
                }
                // For example, 64 hex digits, then "5120" for a 5120-byte zip, then a 36-character
                // UUID.
                val newToken = "$hash${file.length()}${UUID.randomUUID()}"
                ApiClient.service().createGcsToken(GcsTokenRequest(newToken, file.name))
                    .flowOn(Dispatchers.IO)
                    .catch(ErrorHandlerTask(5, null))
                    .collect(
                        FeedbackUploadCollector(
                            paths = paths,
                            file = file,
                            callback = callback,
                            uploadResult = uploadResult,
                            newToken = newToken,
                            userId = userId,
                            subject = subject
                        )
                    )
            }
        } else {
            // A null user id is sent as an empty string, with an empty attachment array.
            ApiClient.service().submitAdvice(FeedbackRequest(userId ?: "", subject, emptyArray<String>())).flowOn(Dispatchers.IO)
                .catch(ErrorHandlerTask(8, null))
                .collect(CallbackHandler(1, callback))
        }

    }
}
