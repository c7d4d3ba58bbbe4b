/*
 * Covers two ways into the QR result: a camera frame showing a generated QR picture, and a picture
 * returned from the gallery picker. Both tests grant the camera permission, build the focus screen
 * and poll the application's recorded activity starts until the result screen's intent appears.
 * assertResultOpensUrl then checks that intent's extras, builds the result screen and clicks its
 * first action to check that the main screen is started. The QR picture is made on the JVM with
 * ZXing and javax.imageio, and a system property set before the screen starts carries its path.
 */
package com.ai.king.browser.ui.focus

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The QR screen as the search bar's scan icon opens it: the camera (the stand-in camera, showing
 * a QR picture of a URL) and a picture picked from the gallery each lead to the URL result, whose
 * Open action opens the main screen on that URL.
 */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    /**
     * This URL is encoded into the QR picture and is expected back unchanged in the result's extra
     * and in its shown text.
     */
    private val url = "https://www.example.com/scan?q=1"
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Cleared after every test so a path set by one test does not carry over into a later test
        // in the same JVM.
        System.clearProperty("standin.camera.image")
    }

    @Test
    fun cameraFrameOfUrlShowsResultAndOpensIt() {
        System.setProperty("standin.camera.image", qrPicture().path)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.buildActivity(FocusActivity::class.java, Intent(app, FocusActivity::class.java)).setup()

        val result = waitFor { shadowOf(app).nextStartedActivity }
        assertResultOpensUrl(result)
    }

    @Test
    fun galleryPictureOfUrlShowsResultAndOpensIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val focus = Robolectric.buildActivity(FocusActivity::class.java, Intent(app, FocusActivity::class.java)).setup().get()
        // The picture button works once the camera's first frame (a plain grey one) was analysed.
        val binding = focus.binding
        // The click is repeated on each poll until a start for result is recorded.
        val pick = waitFor { binding.ivPic.performClick(); shadowOf(focus).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(focus).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(qrPicture())))

        // The picker's own intent was recorded first; the result screen comes after it.
        val result = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component != null } }
        assertResultOpensUrl(result)
    }

    private fun assertResultOpensUrl(result: Intent) {
        assertEquals(FocusResultActivity::class.java.name, result.component?.className)
        assertEquals(3, result.getIntExtra("FOCUS_TYPE", -1))
        assertEquals(url, result.getStringExtra("FOCUS_URL"))

        val screen = Robolectric.buildActivity(FocusResultActivity::class.java, result).setup().get()
        assertEquals(url, screen.findViewById<TextView>(R.id.tv_content).text.toString())
        val actions = screen.findViewById<RecyclerView>(R.id.rv_actions)
        // measure(0, 0) passes an unspecified size. The layout call then gives the list a 1080 by
        // 600 frame, so the first action has a view holder to click.
        actions.measure(0, 0)
        actions.layout(0, 0, 1080, 600)
        actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main?.component?.className)
    }

    private fun qrPicture(): File {
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Each set module of the matrix becomes a black pixel, and every other pixel becomes
        // white.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        // Each call creates a new temp file, which is removed when the JVM exits.
        val file = File.createTempFile("qrcode", ".png")
        file.deleteOnExit()
        ImageIO.write(image, "png", file)
        return file
    }

    /**
     * Advances the main looper's clock by 100 ms, running whatever falls due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Polls get for up to 15 seconds, advancing the main looper by 100 ms and sleeping 50 ms
     * between tries. After the deadline, get is tried once more, and a null result fails with
     * "timed out".
     */
    private fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return assertNotNull("timed out", get()).let { get()!! }
    }
}
