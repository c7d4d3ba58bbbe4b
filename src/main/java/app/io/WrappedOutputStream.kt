/*
 * Adapts three sinks to OutputStream, and the constructor used fixes mode: 0 for a ByteBuffer, 1
 * for a FileOutputStream and 2 for an okio Buffer. Every write branches on mode and casts sink to
 * match. The single-array write outside mode 1 falls back to OutputStream's default, which calls
 * the three-argument write and so returns to the same branches. Closing the wrapper leaves the
 * sink open in every mode.
 */
package app.io

import java.io.EOFException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import okio.Buffer

/**
 * Provides an [OutputStream] API over a [ByteBuffer], a [FileOutputStream] or a [wm.g_2] buffer,
 * chosen by [mode].
 */
class WrappedOutputStream private constructor(
    val mode: Int,
    val sink: Any,
) : OutputStream() {

    constructor(sink: Buffer) : this(2, sink)
    constructor(stream: FileOutputStream) : this(1, stream)
    constructor(byteBuffer: ByteBuffer) : this(0, byteBuffer)

    @Throws(IOException::class)
    override fun write(b: ByteArray) = when (mode) {
        1 -> (sink as FileOutputStream).write(b)
        else -> super.write(b)
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        when (mode) {
            1 -> (sink as FileOutputStream).write(b, off, len)

            0 -> {
                val buffer = sink as ByteBuffer
                // The off + len < 0 test catches int overflow. For example, off 1 and len
                // Int.MAX_VALUE wrap to a negative sum that the other tests would let through.
                if (off < 0 || off > b.size || len < 0 || off + len > b.size || off + len < 0) {
                    throw IndexOutOfBoundsException()
                }
                if (len != 0) {
                    // Space is checked before put, so a short buffer gets an EOFException and its
                    // position is unchanged. With 3 bytes left, a 5-byte write writes nothing.
                    if (buffer.remaining() < len) {
                        throw EOFException("Output ByteBuffer has insufficient bytes remaining.")
                    }
                    buffer.put(b, off, len)
                }
            }

            else -> (sink as Buffer).write(b, off, len)
        }
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
        when (mode) {
            1 -> (sink as FileOutputStream).write(b)

            0 -> {
                val buffer = sink as ByteBuffer
                if (!buffer.hasRemaining()) {
                    throw EOFException("Output ByteBuffer has no bytes remaining.")
                }
                // Only the low 8 bits are kept, so 0x1FF is stored as 0xFF.
                buffer.put(b.toByte())
            }

            else -> (sink as Buffer).writeByte(b)
        }
    }

    override fun close() {
        when (mode) {
            1, 2 -> {}
            else -> super.close()
        }
    }

    override fun flush() {
        when (mode) {
            1 -> (sink as FileOutputStream).flush()
            2 -> {}
            else -> super.flush()
        }
    }

    override fun toString(): String =
        when (mode) {
            // Only sink is interpolated, so the text is the buffer's own toString followed by the
            // literal .outputStream().
            2 -> "$sink.outputStream()"
            else -> super.toString()
        }
}
