// Local stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): a picture for the
// barcode scanner, from a Bitmap, a camera frame (JPEG or YUV_420_888; its luminance is copied at
// once) or an image file, with the rotation that makes it upright.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class InputImage {
    private final Bitmap bitmap;
    /** Luminance (one byte a pixel, row after row) when the picture came as a YUV frame. */
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, byte[] luminance, int width, int height, int rotationDegrees) {
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        this.bitmap = bitmap;
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = ((rotationDegrees % 360) + 360) % 360;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) throw new NullPointerException("Please provide a valid bitmap");
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image == null) throw new NullPointerException("Please provide a valid image");
        Image.Plane[] planes = image.getPlanes();
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer buffer = planes[0].getBuffer();
            buffer.rewind();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw new IllegalArgumentException("Can't decode the JPEG frame");
            return fromBitmap(bitmap, rotationDegrees);
        }
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only JPEG and YUV_420_888 are supported now");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        ByteBuffer y = planes[0].getBuffer();
        int rowStride = planes[0].getRowStride();
        int pixelStride = planes[0].getPixelStride();
        byte[] lum = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                lum[row * w + col] = y.get(row * rowStride + col * pixelStride);
            }
        }
        return new InputImage(null, lum, w, h, rotationDegrees);
    }

    /** Reads an image file or content Uri, turned upright by its EXIF orientation. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        int rotation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Can't open " + uri);
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            rotation = 0;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Can't open " + uri);
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Not an image: " + uri);
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return fromBitmap(bitmap, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** The Bitmap, or null for a YUV frame. */
    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    /** The luminance plane of a YUV frame (width x height bytes), or null for a Bitmap. */
    public byte[] getLuminanceInternal() {
        return luminance;
    }
}
