// Local stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning; its
// BarcodeScannerImpl is not in the served AAR): decoding is handed to ZXing (com.google.zxing:core),
// so a picture of a code gives its real text, format and kind of value. The fields keep the shrunk
// names that the app's code reads: n (closed), t (the detection task), u (its cancellation),
// v (the executor it runs on).
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes codes with ZXing: run takes the YUV luminance plane when the InputImage has one, or else
 * the Bitmap's pixels. It tries a hybrid binarizer, then a global-histogram one, and keeps the
 * first pass that finds anything. toBarcode then maps each ZXing result to a Barcode, choosing its
 * kind from ZXing's result parser. d queues a callable on the shared single daemon thread, and
 * close cancels the token, so a detection still waiting in the queue never runs and its Task is
 * never completed.
 */
public class BarcodeScannerImpl implements Closeable {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mlkit-barcode");
        t.setDaemon(true);
        return t;
    });

    /** Set once the scanner is closed. */
    public final AtomicBoolean n = new AtomicBoolean(false);
    /** The detection task. */
    public final Detector t = new Detector();
    /** Cancels pending detections when the scanner closes. */
    public final CancellationTokenSource u = new CancellationTokenSource();
    /** Where detections run. */
    public final Executor v = EXECUTOR;

    @Override
    public void close() {
        if (n.compareAndSet(false, true)) u.cancel();
    }

    /** Runs detections: ZXing reads every code in an InputImage. */
    public static final class Detector {
        /** Runs the callable on the executor unless the token is cancelled first. */
        public <T> Task<T> d(Executor executor, Callable<T> callable, CancellationToken token) {
            TaskCompletionSource<T> source = new TaskCompletionSource<>(token);
            executor.execute(() -> {
                if (token.isCancellationRequested()) return;
                try {
                    source.trySetResult(callable.call());
                } catch (Exception e) {
                    source.trySetException(e);
                }
            });
            return source.getTask();
        }

        /** Every code found in the picture; empty when there is none. */
        public List<Barcode> run(InputImage image) {
            // The InputImage's rotation is never read here, so the picture is decoded as stored,
            // unlike ML Kit, which applies that rotation before detection.
            int w = image.getWidth();
            int h = image.getHeight();
            LuminanceSource source;
            byte[] lum = image.getLuminanceInternal();
            if (lum != null) {
                source = new PlanarYUVLuminanceSource(lum, w, h, 0, 0, w, h, false);
            } else {
                Bitmap bitmap = image.getBitmapInternal();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                source = new RGBLuminanceSource(w, h, pixels);
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.AZTEC, BarcodeFormat.CODABAR,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.PDF_417,
                    BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Result[] results = new Result[0];
            for (BinaryBitmap bitmap : new BinaryBitmap[] {
                    new BinaryBitmap(new HybridBinarizer(source)),
                    new BinaryBitmap(new GlobalHistogramBinarizer(source))}) {
                try {
                    results = new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints);
                    break;
                } catch (NotFoundException e) {
                    // try the next binarizer
                }
            }
            List<Barcode> barcodes = new ArrayList<>();
            for (Result result : results) barcodes.add(toBarcode(result));
            return barcodes;
        }
    }

    static Barcode toBarcode(Result result) {
        String raw = result.getText();
        int format = format(result.getBarcodeFormat());
        ParsedResult parsed = ResultParser.parseResult(result);
        switch (parsed.getType()) {
            case URI:
                return new Barcode(format, Barcode.TYPE_URL, raw,
                        new Barcode.UrlBookmark(((URIParsedResult) parsed).getURI()));
            case WIFI: {
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                String enc = wifi.getNetworkEncryption() == null ? "" : wifi.getNetworkEncryption().toUpperCase();
                int type = enc.contains("WPA") || enc.equals("SAE") ? Barcode.WiFi.TYPE_WPA
                        : enc.equals("WEP") ? Barcode.WiFi.TYPE_WEP : Barcode.WiFi.TYPE_OPEN;
                return new Barcode(format, Barcode.TYPE_WIFI, raw,
                        new Barcode.WiFi(wifi.getSsid(), wifi.getPassword(), type));
            }
            case EMAIL_ADDRESS: {
                String[] tos = ((EmailAddressParsedResult) parsed).getTos();
                return new Barcode(format, Barcode.TYPE_EMAIL, raw,
                        new Barcode.Email(tos != null && tos.length > 0 ? tos[0] : null));
            }
            case TEL:
                return new Barcode(format, Barcode.TYPE_PHONE, raw,
                        new Barcode.Phone(((TelParsedResult) parsed).getNumber()));
            case SMS:
                return new Barcode(format, Barcode.TYPE_SMS, raw,
                        new Barcode.Sms(((SMSParsedResult) parsed).getBody()));
            case ADDRESSBOOK: {
                List<Barcode.Phone> phones = new ArrayList<>();
                String[] numbers = ((AddressBookParsedResult) parsed).getPhoneNumbers();
                if (numbers != null) for (String number : numbers) phones.add(new Barcode.Phone(number));
                return new Barcode(format, Barcode.TYPE_CONTACT_INFO, raw, new Barcode.ContactInfo(phones));
            }
            case ISBN:
                return new Barcode(format, Barcode.TYPE_ISBN, raw, null);
            case PRODUCT:
                return new Barcode(format, Barcode.TYPE_PRODUCT, raw, null);
            case GEO:
                return new Barcode(format, Barcode.TYPE_GEO, raw, null);
            case CALENDAR:
                return new Barcode(format, Barcode.TYPE_CALENDAR_EVENT, raw, null);
            default:
                return new Barcode(format, Barcode.TYPE_TEXT, raw, null);
        }
    }

    private static int format(BarcodeFormat f) {
        switch (f) {
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case ITF: return Barcode.FORMAT_ITF;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case AZTEC: return Barcode.FORMAT_AZTEC;
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }
}
