/*
 * Decodes metadata sample buffers in one of two ways, chosen by the parserType fixed at
 * construction. Type 0 walks a binary section bit by bit. For each application loop it collects a
 * URL base and an extension from that loop's descriptors and emits an AitEntry with the joined URL
 * and the loop's control code. It yields null when the first byte is not the expected table id or
 * no loop has both parts. Any other type reads the whole buffer as one EventMessage through
 * readEntry.
 */
package ait.parse;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import androidx.media3.common.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.common.base.Charsets;


public final class AitSectionParser extends SimpleMetadataDecoder {

    public final int parserType;

    public AitSectionParser(int parserType) {
        super();
        this.parserType = parserType;
    }

    /**
     * Reads two null-terminated strings, then two 8-byte longs, in that order, and keeps every
     * byte from the current position up to the limit as the message data. The getClass calls throw
     * NullPointerException if either string read returned null.
     */
    public static EventMessage readEntry(ParsableByteArray buffer) {
        String firstText = buffer.readNullTerminatedString();
        firstText.getClass();
        String secondText = buffer.readNullTerminatedString();
        secondText.getClass();
        long firstValue = buffer.readLong();
        long secondValue = buffer.readLong();
        byte[] remaining = Arrays.copyOfRange(buffer.getData(), buffer.getPosition(), buffer.limit());
        return new EventMessage(firstText, secondText, firstValue, secondValue, remaining);
    }

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer) {
        switch (this.parserType) {
            case 0:
                // Only tables with id 116 are parsed; anything else yields no metadata.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                // Starts at offset 0 of the backing array, so the table-id byte consumed by get()
                // is read again here: the 12 skipped bits cover those 8 bits and 4 more before the
                // 12-bit section length.
                ParsableBitArray bits = new ParsableBitArray(byteBuffer.array(), byteBuffer.limit());
                bits.skipBits(12);
                int sectionLength = bits.readBits(12);
                // sectionLength counts bytes after the length field, and the last 4 bytes of the
                // section are kept out of the loop scan. Example: the length ends at byte 3, so
                // sectionLength 40 gives sectionEnd 43 and loops are scanned while the position is
                // below 39.
                int sectionEnd = bits.getBytePosition() + sectionLength;
                int end = sectionEnd - 4;
                // Skips 44 bits to reach the 12-bit common descriptor length, then skips those
                // descriptors whole, plus 16 more bits, before the first application loop.
                bits.skipBits(44);
                int commonLength = bits.readBits(12);
                bits.skipBytes(commonLength);
                bits.skipBits(16);
                ArrayList entries = new ArrayList();
                while (bits.getBytePosition() < end) {
                    // Each loop holds 48 skipped bits, an 8-bit control code, 4 skipped bits and a
                    // 12-bit length of its descriptors.
                    bits.skipBits(48);
                    int controlCode = bits.readBits(8);
                    bits.skipBits(4);
                    int loopLength = bits.readBits(12);
                    int loopEnd = bits.getBytePosition() + loopLength;
                    // Reset per loop, so parts found in one loop never combine with another loop's
                    // parts; if a tag repeats within a loop, the later value wins.
                    String urlBase = null;
                    String urlExtension = null;
                    while (bits.getBytePosition() < loopEnd) {
                        int descriptorTag = bits.readBits(8);
                        int descriptorLength = bits.readBits(8);
                        int descriptorEnd = bits.getBytePosition() + descriptorLength;
                        // Tag 2 with protocol id 3 carries one or more URL bases, each followed by
                        // a count of length-prefixed strings that are skipped; only the last base
                        // read is kept.
                        if (descriptorTag == 2) {
                            int protocolId = bits.readBits(16);
                            bits.skipBits(8);
                            if (protocolId == 3) {
                                while (bits.getBytePosition() < descriptorEnd) {
                                    int baseLength = bits.readBits(8);
                                    Charset charset = Charsets.US_ASCII;
                                    byte[] bytes = new byte[baseLength];
                                    bits.readBytes(bytes, 0, baseLength);
                                    urlBase = new String(bytes, charset);
                                    int extensionCount = bits.readBits(8);
                                    for (int index = 0; index < extensionCount; index++) {
                                        bits.skipBytes(bits.readBits(8));
                                    }
                                }
                            }
                        } else if (descriptorTag == 21) {
                            // The whole payload of tag 21 is taken as the URL extension.
                            Charset charset = Charsets.US_ASCII;
                            byte[] bytes = new byte[descriptorLength];
                            bits.readBytes(bytes, 0, descriptorLength);
                            urlExtension = new String(bytes, charset);
                        }
                        // Jumping to descriptorEnd skips any unread bytes, including those of
                        // unhandled tags, so the scan stays aligned even when a descriptor is only
                        // partly read.
                        bits.setPosition(descriptorEnd * 8);
                    }
                    bits.setPosition(loopEnd * 8);
                    // A loop missing either part is dropped without error.
                    if (urlBase != null && urlExtension != null) {
                        entries.add(new AitEntry(controlCode, urlBase.concat(urlExtension)));
                    }
                }
                if (entries.isEmpty()) {
                    return null;
                }
                return new Metadata(entries);
            default:
                // Wraps the backing array up to its limit, so parsing starts at array offset 0,
                // not at the buffer's position.
                return new Metadata(new Metadata.Entry[]{readEntry(new ParsableByteArray(byteBuffer.array(), byteBuffer.limit()))});
        }
    }
}
