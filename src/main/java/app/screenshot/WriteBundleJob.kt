/*
 * Serializes a Bundle through a Parcel and writes the raw bytes to a named file in the app files
 * directory, replacing any existing file.
 */
package app.screenshot

import android.os.Bundle
import android.os.Parcel
import app.work.constraints2.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class WriteBundleJob(private val fileName: String, private val bundle: Bundle)
	: suspend (kotlinx.coroutines.CoroutineScope) -> Unit
{
	/** The launchable form that TabManager starts; the continuation argument is unused. */
	constructor(fileName: String, bundle: Bundle, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(fileName, bundle)

	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

	suspend fun run()
	{
		val file = File(AppContext.application().filesDir, fileName)
		if (file.exists()) file.delete()
		var outputStream: FileOutputStream? = null
		try {
			outputStream = FileOutputStream(file)
			val parcel = Parcel.obtain()
			try {
				parcel.writeBundle(bundle)
				// The marshalled bytes are a raw parcel image, so reading them back needs Parcel
				// unmarshalling, not a portable format.
				val bae = parcel.marshall()
				outputStream.write(bae)
				outputStream.flush()
			} finally {
				// Returns the parcel to its pool even when writing throws.
				parcel.recycle()
			}
		} catch (e: IOException) {
			// Only IOException is caught here; other exceptions propagate after the stream is
			// closed.
			e.printStackTrace()
		} finally {
			TabManager.closeQuietly(outputStream)
		}
	}
}
