package ait.parse;

import d2.l_2;
import d2.r0_2;
import d2.s0_2;

import g2.ParsableByteArray;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import md.w1_2;

import tc.f_2;

/**
 * parserType 0 parses a table section into AitEntry items. Any other value turns the whole buffer
 * into a single entry through readEntry.
 */
public final class AitSectionParser extends w1_2 {

    public final int parserType;

    public AitSectionParser(int parserType) {
        super();
        this.parserType = parserType;
    }

    /**
     * Reads two strings, then two longs, then copies every byte left between b and c. The getClass
     * calls throw NullPointerException if either string is null.
     */
    public static i3.a_2 readEntry(ParsableByteArray buffer) {
        String firstText = buffer.p();
        firstText.getClass();
        String secondText = buffer.p();
        secondText.getClass();
        long firstValue = buffer.o();
        long secondValue = buffer.o();
        byte[] remaining = Arrays.copyOfRange(buffer.a, buffer.b, buffer.c);
        return new i3.a_2(firstText, secondText, firstValue, secondValue, remaining);
    }

    @Override
    public final s0_2 n(g3.a_2 inputBuffer, ByteBuffer byteBuffer) {
        switch (this.parserType) {
            case 0:
                // Only tables with id 116 are parsed; anything else yields no metadata.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                l_2 bits = new l_2(byteBuffer.array(), byteBuffer.limit());
                // sectionLength is a 12-bit field, so a section can span at most 4095 units past
                // this point.
                bits.r(12);
                int sectionLength = bits.i(12);
                int sectionEnd = bits.f() + sectionLength;
                // The last 4 units before sectionEnd are never read as entries.
                int end = sectionEnd - 4;
                bits.r(44);
                int commonLength = bits.i(12);
                bits.s(commonLength);
                bits.r(16);
                ArrayList entries = new ArrayList();
                // Each pass handles one entry whose descriptors fill a loop of 12-bit loopLength.
                while (bits.f() < end) {
                    bits.r(48);
                    int controlCode = bits.i(8);
                    bits.r(4);
                    int loopLength = bits.i(12);
                    int loopEnd = bits.f() + loopLength;
                    String urlBase = null;
                    String urlExtension = null;
                    while (bits.f() < loopEnd) {
                        int descriptorTag = bits.i(8);
                        int descriptorLength = bits.i(8);
                        int descriptorEnd = bits.f() + descriptorLength;
                        // Tag 2 with protocolId 3 supplies urlBase. Tag 21 supplies urlExtension,
                        // taken from all descriptorLength bytes. Other tags and protocols are
                        // passed over.
                        if (descriptorTag == 2) {
                            int protocolId = bits.i(16);
                            bits.r(8);
                            if (protocolId == 3) {
                                // If several bases appear, each overwrites urlBase, so only the
                                // last one is kept.
                                while (bits.f() < descriptorEnd) {
                                    int baseLength = bits.i(8);
                                    Charset charset = f_2.a;
                                    byte[] bytes = new byte[baseLength];
                                    bits.k(bytes, baseLength);
                                    urlBase = new String(bytes, charset);
                                    int extensionCount = bits.i(8);
                                    // The extension lengths are read only to move past the
                                    // extensions; their contents are never kept.
                                    for (int index = 0; index < extensionCount; index++) {
                                        bits.s(bits.i(8));
                                    }
                                }
                            }
                        } else if (descriptorTag == 21) {
                            Charset charset = f_2.a;
                            byte[] bytes = new byte[descriptorLength];
                            bits.k(bytes, descriptorLength);
                            urlExtension = new String(bytes, charset);
                        }
                        // Every descriptor ends by moving to descriptorEnd, so the next one starts
                        // there however much was read.
                        bits.o(descriptorEnd * 8);
                    }
                    bits.o(loopEnd * 8);
                    // An entry is added only when both parts were found. For example, "a/" and
                    // "b.html" become "a/b.html".
                    if (urlBase != null && urlExtension != null) {
                        entries.add(new AitEntry(controlCode, urlBase.concat(urlExtension)));
                    }
                }
                // If no entry was complete, the result is null, the same as for a wrong table id.
                if (entries.isEmpty()) {
                    return null;
                }
                return new s0_2(entries);
            default:
                return new s0_2(new r0_2[]{readEntry(new ParsableByteArray(byteBuffer.array(), byteBuffer.limit()))});
        }
    }
}
