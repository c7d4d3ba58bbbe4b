/*
 * Feeds images into the scanner. Each CameraX frame becomes an ML Kit InputImage and is passed,
 * with its ImageProxy, to FocusActivity.scanImage. An image picked through the activity-result API
 * is scanned from its Uri. The first analyzed frame also wires up the flash observer and the
 * flashlight and picture buttons; the activity's analyzing flag makes that happen once.
 */
package app.focus

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import androidx.activity.result.ActivityResultCallback
import app.bookmark.FunctionObserver
import util.ViewUtils
import com.ai.king.browser.ui.focus.FocusActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import java.io.IOException

class ImageAnalyzer(val activity: FocusActivity) : ImageAnalysis.Analyzer, ActivityResultCallback<Any?> {

    // Implementasi interface analyzer kamera
    override fun analyze(image: ImageProxy) {
        // Kita bisa langsung memanggil properti dari FocusActivity

        // Logika lampu kilat yang hanya berjalan sekali
        if (!activity.analyzing.getAndSet(true)) {
            val isOn = (activity.cameraControl?.b()?.d()?.value as Int?) ?: 0
            activity.updateFlashToggle(isOn)
            // FocusHandler kind 0 refreshes the flash toggle on every change, kind 1 toggles the
            // torch and kind 2 opens the image picker.
            activity.cameraControl?.b()?.d()?.observe(activity, FunctionObserver(5, FocusHandler(0, activity)))
            ViewUtils.setOnClick(activity.binding.ivFlashlight, FocusHandler(1, activity))
            ViewUtils.setOnClick(activity.binding.ivPic, FocusHandler(2, activity))
        }

        // A proxy without a media image is closed here so CameraX can deliver the next frame.
        // Otherwise the proxy goes to scanImage and is not closed in this method.
        image.image?.also { mediaImage ->
            val rotation = image.imageInfo.rotationDegrees
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Ubah Image kamera menjadi input gambar beserta rotasinya
            Preconditions.checkNotNull(mediaImage, "Please provide a valid image")
            // Only divisibility by 90 is tested: 90 and 270 pass, while 45 throws
            // IllegalArgumentException.
            require(rotation % 90 == 0) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }
            Preconditions.checkArgument(
                mediaImage.format == 256 || mediaImage.format == 35,
                "Only JPEG and YUV_420_888 are supported now"
            )
            val planes = mediaImage.planes
            val limit: Int
            val inputImage: InputImage
            // JPEG frames are decoded and rotated as a Bitmap here, so the InputImage is then
            // built with rotation 0. For example, a 640x480 frame at rotation 90 becomes a 480x640
            // bitmap.
            if (mediaImage.format == 256) {
                limit = mediaImage.planes[0].buffer.limit()
                Preconditions.checkArgument(mediaImage.format == 256, "Only JPEG is supported now")
                val jpegPlanes = mediaImage.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val buffer = jpegPlanes[0].buffer
                // Rewinding makes the copy start at byte 0 even if the buffer was read before.
                buffer.rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                val width = bitmap.width
                val height = bitmap.height
                val rotated: Bitmap
                if (rotation == 0) {
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                }
                inputImage = InputImage.fromBitmap(rotated, 0)
            } else {
                // YUV planes are rewound for the same reason, and fromMediaImage receives the
                // rotation to apply itself.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                val width = mediaImage.width
                val height = mediaImage.height
                inputImage = InputImage.fromMediaImage(mediaImage, rotation)
                // The first plane's limit times 3/2, so a limit of 1000 gives 1500; integer
                // division rounds down.
                limit = mediaImage.planes[0].buffer.limit() * 3 / 2
            }
            val format = mediaImage.format
            val height = mediaImage.height
            val width = mediaImage.width
            zzmu.zza(zzms.zzb("vision-common"), format, 5, elapsedRealtime, height, width, limit, rotation)
            activity.scanImage(inputImage, image)
        } ?: image.close()
    }

    // Implementasi interface ActivityResultCallback

    override fun onActivityResult(result: Any?) {
        // A null result, such as when nothing is picked, does nothing. A file that fails to open
        // is printed and skipped. scanImage gets null for the frame because no camera proxy exists
        // here.
        val uri: Uri? = result as Uri?
        if (uri != null) {
            try {
                activity.scanImage(InputImage.fromFilePath(activity, uri), null)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
