package app.delegate

import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.model.ByteArrayLoader
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.nio.ByteBuffer
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.metadata.id3.Id3Decoder

/**
 * One object serving the roles the app builds it for, over the object it wraps: Glide's byte-array
 * converter and byte-buffer rewinder, ZXing's UPC-A writer (over an EAN-13 writer) and media3's ID3
 * peeker (over a 10-byte buffer).
 */
open class DelegatingAdapter : ByteArrayLoader.Converter<InputStream>, DataRewinder<Any>, Writer {
    // R8-merged library roles taken out, not built by the app: kotlin-reflect 1.x type enhancement (enhanceType,
    // enhanceFlexibleType), AppCompat menu-presenter callback, fragment wrapper of Facebook login, window-insets
    // builders and listener, font style extractor, Dagger-style provider, CameraX capture options and state,
    // Firebase Performance trace metric, a web view teardown, Glide's model-loader factory and a serial-executor
    // failure callback, and the constructors that built their wrapped objects.

    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    @Throws(IOException::class)
    fun readId3Tag(input: ExtractorInput, predicate: Id3Decoder.FramePredicate?): Metadata? {
        val peekBuffer = delegate as ParsableByteArray
        var totalSize = 0
        var out: Metadata? = null

        while (true) {
            try {
                // Input too short for a full header ends the scan instead of failing, so a stream
                // with no tag returns null.
                input.peekFully(peekBuffer.data, 0, 10)
            } catch (e: EOFException) {
                break
            }
            peekBuffer.setPosition(0)
            // "ID3" header
            if (peekBuffer.readUnsignedInt24() != 4801587) {
                break
            }
            peekBuffer.skipBytes(3)
            val framesLength = peekBuffer.readSynchSafeInt()
            // The 10-byte header is not counted in the frames length; for example, frames of 1000
            // bytes give a tag of 1010.
            var tagLength = framesLength + 10

            if (out == null) {
                val id3Data = ByteArray(tagLength)
                // The header bytes already peeked are copied, and the frames are peeked in after
                // them at offset 10.
                System.arraycopy(peekBuffer.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, framesLength)
                val id3Decoder = Id3Decoder(predicate)
                out = id3Decoder.decode(id3Data, tagLength)
            } else {
                // Only the first tag is decoded; later tags are only stepped over.
                input.advancePeekPosition(framesLength)
            }
            totalSize += tagLength
        }
        // The last pass peeked a 10-byte header that was not a tag, so the peek position is
        // rebuilt from the summed tag lengths and ends just past the final tag.
        input.resetPeekPosition()
        input.advancePeekPosition(totalSize)
        return out
    }

    final override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    final override fun convert(ba: ByteArray): InputStream {
        return ByteArrayInputStream(ba)
    }

    final override fun cleanup() {
    }

    final override fun rewindAndGet(): Any {
        // The position is reset to 0 so every call hands out the buffer readable from its start.
        val buffer = delegate as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    final override fun encode(data: String?, format: BarcodeFormat?, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix {
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        val eanWriter = (delegate as EAN13Writer)
        // A UPC-A code is an EAN-13 code with a leading zero, so prefixing "0" and encoding as
        // EAN-13 yields the same symbol.
        val fullData = "0$data"
        return eanWriter.encode(fullData, BarcodeFormat.EAN_13, width, height, hints)
    }

    /** Encodes as above, with no hints. */
    final override fun encode(data: String?, format: BarcodeFormat?, width: Int, height: Int): BitMatrix =
        encode(data, format, width, height, null)
}
