package app.download2

import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Naming a download from its link (job D1): the name is the last path part of the address the
 * link ends at after redirects; an address without one keeps the link's name and adds the extension of
 * its Content-Type.
 */
@RunWith(RobolectricTestRunner::class)
class ResolveDownloadNameTest {

    private lateinit var server: ServerSocket
    private lateinit var base: String

    /** A tiny HTTP server: /go redirects to /files/clip.mp4, every other path answers video/mp4. */
    @Before
    fun startServer() {
        server = ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
        base = "http://127.0.0.1:${server.localPort}"
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                socket.use { s ->
                    val path = s.getInputStream().bufferedReader().readLine()?.split(" ")?.getOrNull(1) ?: ""
                    val head = if (path == "/go") {
                        "HTTP/1.1 302 Found\r\nLocation: $base/files/clip.mp4\r\n"
                    } else {
                        "HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\n"
                    }
                    s.getOutputStream().write("${head}Content-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                    s.getOutputStream().flush()
                }
            }
        }
    }

    @After
    fun stopServer() = server.close()

    private fun resolve(url: String): Any? {
        val name = Ref.ObjectRef<Any?>()
        name.element = "before"
        ResolveMimeTypeCoroutine(url, name, null).invokeSuspend(Unit)
        return name.element
    }

    @Test
    fun nameComesFromTheFinalAddressOrTheContentType() {
        assertEquals("clip.mp4", resolve("$base/go"))
        assertEquals("before.mp4", resolve("$base/stream/"))
    }
}
