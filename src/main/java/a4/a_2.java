/*
 * Turns each sample of styled subtitle text into at most one cue. The constructor reads the
 * default style flags, colour, font family and vertical placement from one 48- or 53-byte
 * initialization array. decode() then reads a length-prefixed string and covers it with spans for
 * those defaults. It then walks the atoms after the text, adding style and colour spans for ranges
 * and an optional vertical position. e() turns a style-flag byte into spans for both the
 * whole-text default and each range, and results are wrapped in b_2.
 */
package a4;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import java.nio.charset.Charset;
import java.util.List;

import androidx.media3.extractor.text.SubtitleDecoderException;

import com.google.common.base.Charsets;

/**
 * Decodes styled text samples, using the default style from the initialization data and the
 * style and placement atoms that follow the text of each sample.
 */
public final class a_2 extends androidx.media3.extractor.text.SimpleSubtitleDecoder {

    /**
     * Reader reused across samples; decode() resets it onto each new sample, so its position is
     * state shared between calls.
     */
    public final ParsableByteArray m = new ParsableByteArray();
    /**
     * Set from bit 0x20 of the first initialization byte; when false, tbox atoms are ignored and
     * the placement stays 0.85.
     */
    public final boolean n;
    /**
     * Default colour as RGBA; 0xFFFFFFFF means no whole-text colour span is added.
     */
    public final int p;
    public final int o;
    public final String q;
    /**
     * Divisor that turns a raw vertical position into a fraction; -1 when the initialization data
     * is not supported.
     */
    public final int s;
    public final float r;

    public a_2(List initializationData) {
        super("Tx3gDecoder");
        // Only a single array of exactly 48 or 53 bytes is parsed; any other initialization data
        // falls back to the defaults below.
        if (initializationData.size() == 1
                && (((byte[]) initializationData.get(0)).length == 48
                        || ((byte[]) initializationData.get(0)).length == 53)) {
            byte[] initializationBytes = (byte[]) initializationData.get(0);
            this.o = initializationBytes[24];
            // Big-endian int from bytes 26 to 29, so 0x11, 0x22, 0x33, 0x44 give 0x11223344; the &
            // 0xFF stops bytes above 0x7F from sign-extending.
            this.p = ((initializationBytes[26] & 0xFF) << 24)
                    | ((initializationBytes[27] & 0xFF) << 16)
                    | ((initializationBytes[28] & 0xFF) << 8)
                    | (initializationBytes[29] & 0xFF);
            // The font name runs from byte 43 to the end: 5 bytes for a 48-byte array, 10 for a
            // 53-byte one.
            int fontTableSize = initializationBytes.length - 43;
            String fontFace = new String(initializationBytes, 43, fontTableSize, Charsets.UTF_8);
            this.q = "Serif".equals(fontFace) ? "serif" : "sans-serif";
            // For example, a byte value of 20 gives 400.
            this.s = initializationBytes[25] * 20;
            this.n = (initializationBytes[0] & 0x20) != 0;
            if (n) {
                int vPos = ((initializationBytes[10] & 0xFF) << 8) | (initializationBytes[11] & 0xFF);
                // For example, vPos 300 with s 400 gives 0.75; results above 0.95 are capped at
                // 0.95.
                r = Util.constrainValue((float) vPos / this.s, 0.0f, 0.95f);
            } else {
                r = 0.85f;
            }
        } else {
            // Initialization data not supported.
            o = 0;
            // All bits set matches the check in decode(), so no default colour span is applied.
            p = 0xFFFFFFFF;
            q = "sans-serif";
            s = -1;
            n = false;
            r = 0.85f;
        }
    }

    @Override
    public final androidx.media3.extractor.text.Subtitle decode(byte[] data, int size, boolean reset)
            throws SubtitleDecoderException {

        m.reset(data, size);
        if (!(m.bytesLeft() >= 2)) {
            throw new SubtitleDecoderException("Unexpected subtitle format.");
        }

        // The text length precedes the text itself.
        int textLength = m.readUnsignedShort();
        String cueTextString;
        if (textLength == 0) {
            cueTextString = "";
        } else {
            int textStartPosition = m.getPosition();
            Charset charset = m.readUtfCharsetFromBom();
            if (charset == null) {
                charset = Charsets.UTF_8;
            }
            int subtitleTextEndPosition = m.getPosition();
            // Any BOM bytes count toward textLength, so they are subtracted here: a length of 10
            // with a 3-byte UTF-8 BOM reads 7 more bytes.
            int bytesRead = subtitleTextEndPosition - textStartPosition;
            cueTextString = m.readString(textLength - bytesRead, charset);
        }
        // Empty text returns the shared cue-less subtitle without reading any atoms.
        if (cueTextString.isEmpty()) {
            return b_2.t;
        }
        float verticalPlacement = r;
        SpannableStringBuilder cueText = new SpannableStringBuilder(cueTextString);
        // Passing 0 as the comparison value means a default of 0 adds no span, while any other
        // default covers the whole text.
        e(
                cueText, o, 0, 0, cueText.length(), SpannableStringBuilder.SPAN_PRIORITY);

        int length;
        // Attach a colour span to the entire text.
        if (p != 0xFFFFFFFF) {
            length = cueText.length();
            // Moves the alpha byte from the low end to the top, turning RGBA into ARGB: 0x11223344
            // becomes 0x44112233.
            cueText.setSpan(
                    new ForegroundColorSpan((p >>> 8) | ((p & 0xFF) << 24)),
                    0,
                    length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE | SpannableStringBuilder.SPAN_PRIORITY);
        }
        // Attach a font family span to the entire text.
        if (q != "sans-serif") {
            length = cueText.length();
            cueText.setSpan(
                    new TypefaceSpan(q),
                    0,
                    length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE | SpannableStringBuilder.SPAN_PRIORITY);
        }

        // Each atom needs an 8-byte size-and-type header; fewer trailing bytes end the loop.
        while (m.bytesLeft() >= 8) {
            int position = m.getPosition();
            int atomSize = m.readInt();
            int atomType = m.readInt();

            // 'styl' atom: style records for ranges of the text.
            if (atomType == 1937013100) {
                if (!(m.bytesLeft() >= 2)) {
                    throw new SubtitleDecoderException("Unexpected subtitle format.");
                }

                int styleRecordCount = m.readUnsignedShort();
                for (int i = 0; i < styleRecordCount; i++) {

                    // Each style record takes 12 bytes: start, end, 2 skipped, flags, 1 skipped
                    // and a 4-byte colour.
                    if (!(m.bytesLeft() >= 12)) {
                        throw new SubtitleDecoderException("Unexpected subtitle format.");
                    }
                    int start = m.readUnsignedShort();
                    int end = m.readUnsignedShort();
                    m.skipBytes(2);
                    int fontStyleFlags = m.readUnsignedByte();
                    m.skipBytes(1);
                    int colorRgba = m.readInt();
                    // For example, end 20 on 12 characters of text becomes 12.
                    if (end > cueText.length()) {
                        Log.w("Tx3gParser", "Truncating styl end (" + end + ") to cueText.length() (" + cueText.length() + ").");
                        end = cueText.length();
                    }
                    if (start >= end) {
                        Log.w("Tx3gParser", "Ignoring styl with start (" + start + ") >= end (" + end + ").");
                        continue;
                    }
                    // Comparing with the default o means a record that repeats the default flags
                    // adds no span.
                    e(cueText, fontStyleFlags, o, start, end, 0);
                    // A record colour equal to the default adds no span, since the whole-text span
                    // already covers it.
                    if (colorRgba != p) {
                        cueText.setSpan(
                                new ForegroundColorSpan((colorRgba >>> 8) | ((colorRgba & 0xFF) << 24)),
                                start,
                                end,
                                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            // 'tbox' atom: vertical placement of the text.
            } else if (atomType == 1952608120 && n) {
                if (!(m.bytesLeft() >= 2)) {
                    throw new SubtitleDecoderException("Unexpected subtitle format.");
                }
                int vPos = m.readUnsignedShort();
                // Same formula as the constructor; a later tbox atom overrides an earlier one.
                verticalPlacement = Util.constrainValue((float) vPos / s, 0.0f, 0.95f);
            }

            // Jumps by the declared size from the start of the header, so unknown atom types and
            // unread bytes inside known atoms are skipped.
            m.setPosition(position + atomSize);
        }

        // The vertical placement, either the default or the tbox value, is the only value here
        // taken from the sample besides the text.
        return new b_2(
                subtitle2.CueFactory.create(
                        cueText,
                        null,
                        null,
                        null,
                        verticalPlacement,
                        0,
                        0,
                        -3.4028235E38F,
                        Integer.MIN_VALUE,
                        Integer.MIN_VALUE,
                        -3.4028235E38F,
                        -3.4028235E38F,
                        -3.4028235E38F,
                        false, 0xFF000000, Integer.MIN_VALUE, 0.0F));
    }

    /**
     * Adds spans over start to end for styleFlags unless they equal fromJustification. Bit 0x01 is
     * bold, 0x02 italic and 0x04 underline, and none of them gives a NORMAL StyleSpan; for
     * example, 0x05 gives a BOLD span plus an underline. EXCLUSIVE_EXCLUSIVE is ORed into the
     * caller's flags.
     */
    public static void e(
            SpannableStringBuilder cueText,
            int styleFlags,
            int fromJustification,
            int start,
            int end,
            int flags) {
        if (styleFlags != fromJustification) {
            flags |= SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE;
            boolean isBold = (styleFlags & 0x01) != 0;
            boolean isItalic = (styleFlags & 0x02) != 0;
            if (isBold) {
                if (isItalic) {
                    cueText.setSpan(
                            new StyleSpan(Typeface.BOLD_ITALIC), start, end, flags);

                } else {
                    cueText.setSpan(
                            new StyleSpan(Typeface.BOLD), start, end, flags);
                }
            } else if (isItalic) {
                cueText.setSpan(
                        new StyleSpan(Typeface.ITALIC), start, end, flags);
            }

            boolean isUnderlined = (styleFlags & 0x04) != 0;
            if (isUnderlined) {
                cueText.setSpan(
                        new UnderlineSpan(), start, end, flags);
            }

            if (!isUnderlined && !isBold && !isItalic) {
                cueText.setSpan(
                        new StyleSpan(Typeface.NORMAL), start, end, flags);
            }
        }
    }
}
