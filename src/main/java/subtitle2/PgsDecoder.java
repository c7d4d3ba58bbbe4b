/*
 * Decodes a bitmap subtitle packet into at most one cue per end section. Each call points the
 * buffer at the packet, inflates it first when it starts with a zlib header, clears the shared
 * DisplayState, and then walks sections made of a 1-byte type and a 2-byte length. Palette,
 * bitmap-data and placement sections fill in DisplayState; an end section turns a complete state
 * into a bitmap Cue and clears it again. The collected cues are returned once fewer than three
 * bytes remain.
 */
package subtitle2;

import android.graphics.Bitmap;

import decoder.SubtitleCues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SimpleSubtitleDecoder;
import androidx.media3.common.text.Cue;

public final class PgsDecoder extends SimpleSubtitleDecoder {
    /**
     * Created for the first compressed packet and reused after that.
     */
    public Inflater inflater;
    /**
     * Reused for every packet; each decode resets it to the packet it is given.
     */
    public final ParsableByteArray buffer = new ParsableByteArray();
    public final ParsableByteArray inflatedBuffer = new ParsableByteArray();
    /**
     * Collects one picture's sizes, placement, palette and pixel bytes across sections until an
     * end section uses them.
     */
    public final DisplayState state = new DisplayState();

    public PgsDecoder() {
        super("PgsDecoder");
    }

    @Override
    public final Subtitle decode(byte[] data, int size, boolean reset) {
        ParsableByteArray buffer = this.buffer;
        buffer.reset(data, size);
        if (buffer.limit() - buffer.getPosition() > 0) {
            byte[] bytes = buffer.getData();
            int position = buffer.getPosition();
            // 0x78 marks zlib-compressed data
            if ((bytes[position] & 255) == 120) {
                if (this.inflater == null) {
                    this.inflater = new Inflater();
                }
                Inflater inflater = this.inflater;
                ParsableByteArray inflatedBuffer = this.inflatedBuffer;
                // If inflation fails, the raw bytes are parsed as they are.
                if (Util.inflate(buffer, inflatedBuffer, inflater)) {
                    buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
                }
            }
        }
        DisplayState displayState = this.state;
        // Clearing the state here keeps a partly built picture from an earlier packet out of this
        // one.
        displayState.planeWidth = 0;
        displayState.planeHeight = 0;
        displayState.bitmapX = 0;
        displayState.bitmapY = 0;
        displayState.bitmapWidth = 0;
        displayState.bitmapHeight = 0;
        displayState.bitmapData.reset(0);
        displayState.colorsSet = false;
        ArrayList cues = new ArrayList();
        while (true) {
            int limit = buffer.limit();
            // Three bytes is the smallest section header: a type byte and a 16-bit length.
            if (limit - buffer.getPosition() >= 3) {
                int sectionType = buffer.readUnsignedByte();
                int sectionLength = buffer.readUnsignedShort();
                int nextSection = buffer.getPosition() + sectionLength;
                Cue cue = null;
                // A section that claims more bytes than remain stops the parsing; moving to the
                // limit makes the next check return.
                if (nextSection > limit) {
                    buffer.setPosition(limit);
                } else {
                    int[] colors = displayState.colors;
                    ParsableByteArray bitmapData = displayState.bitmapData;
                    if (sectionType == 128) {
                        // A cue is built only when both sizes are set, the pixel bytes arrived in
                        // full (position equals limit) and a palette has been read.
                        if (displayState.planeWidth != 0 && displayState.planeHeight != 0 && displayState.bitmapWidth != 0 && displayState.bitmapHeight != 0 && bitmapData.limit() != 0 && bitmapData.getPosition() == bitmapData.limit() && displayState.colorsSet) {
                            bitmapData.setPosition(0);
                            // For example, a 200 by 50 bitmap gives 10000 pixels to fill.
                            int pixelCount = displayState.bitmapWidth * displayState.bitmapHeight;
                            int[] pixels = new int[pixelCount];
                            int index = 0;
                            // run-length encoded pixels; a zero byte introduces a run, a second zero ends a line
                            while (index < pixelCount) {
                                int colorIndex = bitmapData.readUnsignedByte();
                                int next;
                                if (colorIndex != 0) {
                                    next = index + 1;
                                    // An index outside the palette becomes 0, which is fully
                                    // transparent.
                                    pixels[index] = colorIndex < colors.length ? colors[colorIndex] : 0;
                                } else {
                                    int switchBits = bitmapData.readUnsignedByte();
                                    if (switchBits == 0) {
                                        continue;
                                    }
                                    // Bit 64 selects a 14-bit length built from the low 6 bits and
                                    // the next byte; bit 128 adds an explicit color byte. For
                                    // example, 0xC1 0x2C 0x05 gives (1 << 8) | 0x2C = 300 pixels
                                    // of palette entry 5, and 0x0A alone gives 10 pixels of color
                                    // 0.
                                    int runLength = (switchBits & 64) == 0 ? switchBits & 63 : ((switchBits & 63) << 8) | bitmapData.readUnsignedByte();
                                    int runColorIndex = (switchBits & 128) == 0 ? -1 : bitmapData.readUnsignedByte();
                                    int runColor = (runColorIndex < 0 || runColorIndex >= colors.length) ? 0 : colors[runColorIndex];
                                    // A run that goes past the end is clipped to pixelCount, so
                                    // the fill stays inside the array.
                                    next = Math.min(runLength + index, pixelCount);
                                    Arrays.fill(pixels, index, next, runColor);
                                }
                                index = next;
                            }
                            Bitmap bitmap = Bitmap.createBitmap(pixels, displayState.bitmapWidth, displayState.bitmapHeight, Bitmap.Config.ARGB_8888);
                            float bitmapX = displayState.bitmapX;
                            float planeWidth = displayState.planeWidth;
                            float bitmapY = displayState.bitmapY;
                            float planeHeight = displayState.planeHeight;
                            // Position and size are passed as fractions of the plane: bitmapX 480
                            // on a planeWidth of 1920 gives 0.25.
                            cue = CueFactory.create(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE,
                                    -3.4028235E38f, displayState.bitmapWidth / planeWidth, displayState.bitmapHeight / planeHeight, false, -16777216, Integer.MIN_VALUE, 0.0f);
                        }
                        // The state is cleared whether or not a cue was built, so the next picture
                        // starts empty.
                        displayState.planeWidth = 0;
                        displayState.planeHeight = 0;
                        displayState.bitmapX = 0;
                        displayState.bitmapY = 0;
                        displayState.bitmapWidth = 0;
                        displayState.bitmapHeight = 0;
                        bitmapData.reset(0);
                        displayState.colorsSet = false;
                    } else if (sectionType == 20) {
                        // A palette section must be 2 header bytes plus 5-byte entries: a length
                        // of 12 gives 12 / 5 = 2 entries, while 13 is ignored.
                        if (sectionLength % 5 == 2) {
                            buffer.skipBytes(2);
                            // Earlier entries are wiped, so any index this palette leaves out maps
                            // to 0.
                            Arrays.fill(colors, 0);
                            int entryCount = sectionLength / 5;
                            for (int entry = 0; entry < entryCount; entry++) {
                                int entryId = buffer.readUnsignedByte();
                                int luma = buffer.readUnsignedByte();
                                int chromaRed = buffer.readUnsignedByte();
                                int chromaBlue = buffer.readUnsignedByte();
                                int alpha = buffer.readUnsignedByte();
                                // YCbCr is converted to RGB with the 1.402, 0.34414, 0.71414 and
                                // 1.772 factors, and each channel is clamped to 0..255.
                                double y = luma;
                                double cr = chromaRed - 128;
                                double blue = (1.772d * (chromaBlue - 128)) + y;
                                // An out-of-range id still uses up its five bytes before it is
                                // skipped.
                                if (entryId >= colors.length) {
                                    continue;
                                }
                                // Packed as alpha, red, green, blue: Y, Cr and Cb of 128 with
                                // alpha 255 give 0xFF808080.
                                colors[entryId] = (Util.constrainValue((int) (y - (0.34414d * (chromaBlue - 128)) - (cr * 0.71414d)), 0, 255) << 8) | (alpha << 24) | (Util.constrainValue((int) ((1.402d * cr) + y), 0, 255) << 16) | Util.constrainValue((int) blue, 0, 255);
                            }
                            displayState.colorsSet = true;
                        }
                    } else if (sectionType == 21) {
                        // The section must hold the 3 skipped bytes and the flag byte; the flag's
                        // top bit marks a first fragment, which carries the sizes.
                        if (sectionLength >= 4) {
                            buffer.skipBytes(3);
                            boolean isBaseSection = (buffer.readUnsignedByte() & 128) != 0;
                            int remaining = sectionLength - 4;
                            boolean readable = true;
                            if (isBaseSection) {
                                // A first fragment also needs 3 length bytes and two 2-byte sizes;
                                // a shorter one copies nothing.
                                if (remaining < 7) {
                                    readable = false;
                                } else {
                                    int totalLength = buffer.readUnsignedInt24();
                                    if (totalLength < 4) {
                                        readable = false;
                                    } else {
                                        displayState.bitmapWidth = buffer.readUnsignedShort();
                                        displayState.bitmapHeight = buffer.readUnsignedShort();
                                        // The declared length includes the 4 size bytes, so the
                                        // pixel buffer is sized to totalLength - 4.
                                        bitmapData.reset(totalLength - 4);
                                        remaining -= 7;
                                    }
                                }
                            }
                            if (readable) {
                                int dataPosition = bitmapData.getPosition();
                                int dataLimit = bitmapData.limit();
                                if (dataPosition < dataLimit && remaining > 0) {
                                    // Copies no more than still fits. For example, a first
                                    // fragment of length 100 leaves 100 - 4 - 7 = 89 bytes,
                                    // appended after the bytes from earlier fragments.
                                    int min = Math.min(remaining, dataLimit - dataPosition);
                                    buffer.readBytes(bitmapData.getData(), dataPosition, min);
                                    bitmapData.setPosition(dataPosition + min);
                                }
                            }
                        }
                    } else if (sectionType == 22) {
                        // 19 bytes cover the plane width and height, the 11 skipped bytes, and the
                        // bitmap x and y.
                        if (sectionLength >= 19) {
                            displayState.planeWidth = buffer.readUnsignedShort();
                            displayState.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            displayState.bitmapX = buffer.readUnsignedShort();
                            displayState.bitmapY = buffer.readUnsignedShort();
                        }
                    }
                    // Jumping to the declared end skips any bytes a handler left unread, so the
                    // next header is read at its right offset.
                    buffer.setPosition(nextSection);
                }
                if (cue != null) {
                    cues.add(cue);
                }
            } else {
                // The list is wrapped read-only, with cues in the order of their end sections.
                return new SubtitleCues(Collections.unmodifiableList(cues), 2);
            }
        }
    }
}
