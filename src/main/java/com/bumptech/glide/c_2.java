// Static helpers the decompiled code calls under an obfuscated name: file name, size and type helpers plus small library calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.media3.common.util.BundleCollectionUtil;
import app.filetype.FileCategory;
import com.ai.king.browser.R;
import com.bumptech.glide.util.Preconditions;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class c_2 {
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "gif", "png", "webp", "bmp"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "avi", "wmv", "mov", "m4v", "mkv", "m3u8", "ts", "webm"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "ape", "cda", "mid", "wma", "rm", "ogg", "flac", "vqf"));
    private static final Set<String> ARCHIVE = new HashSet<>(Arrays.asList("zip", "rar", "7z"));
    private static final Set<String> WORD = new HashSet<>(Arrays.asList("doc", "docx"));
    private static final Set<String> PPT = new HashSet<>(Arrays.asList("ppt", "pptx"));
    private static final Set<String> SHEET = new HashSet<>(Arrays.asList("xls", "xlsx", "csv"));
    private static final Set<String> DOCUMENT = new HashSet<>(Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "csv", "pdf", "txt", "psd", "ai", "dwg", "dxf", "dwt"));

    private c_2() {
    }

    // File extension: the text after the last '.', or "" when there is none
    public static String A(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    // True when the string is null or blank
    public static boolean J(String s) {
        return s == null || s.trim().isEmpty();
    }

    // Human-readable byte size, e.g. "1.50MB"
    public static String o(long size) {
        if (size <= 0) return "0B";
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.2f%s", value, units[unit]);
    }

    // Human-readable byte size (same format as o)
    public static String p(long size) {
        return o(size);
    }

    // Icon drawable for a file extension
    public static int F(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        if (IMAGE.contains(ext)) return R.drawable.ic_file_image;
        if (VIDEO.contains(ext)) return R.drawable.ic_file_video;
        if (AUDIO.contains(ext)) return R.drawable.ic_file_audio;
        if (ext.equals("apk")) return R.drawable.ic_file_apk;
        if (ARCHIVE.contains(ext)) return R.drawable.ic_file_zip;
        if (ext.equals("pdf")) return R.drawable.ic_file_pdf;
        if (ext.equals("txt")) return R.drawable.ic_file_txt;
        if (WORD.contains(ext)) return R.drawable.ic_file_word;
        if (PPT.contains(ext)) return R.drawable.ic_file_ppt;
        if (SHEET.contains(ext)) return R.drawable.ic_file_excel;
        return R.drawable.ic_file_unknown;
    }

    // File category for an extension (FOLDER when isFolder)
    public static FileCategory v(String extension, boolean isFolder) {
        if (isFolder) return FileCategory.FOLDER;
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        if (IMAGE.contains(ext)) return FileCategory.IMG;
        if (VIDEO.contains(ext)) return FileCategory.VIDEO;
        if (AUDIO.contains(ext)) return FileCategory.AUDIO;
        if (ext.equals("apk")) return FileCategory.APK;
        if (DOCUMENT.contains(ext)) return FileCategory.DOC;
        return FileCategory.UNDEFINE;
    }

    // MD5 hex of a URL, used as a cache directory name
    public static String a(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    // MutexKt.Mutex(false)
    public static Mutex b() {
        return MutexKt.Mutex(false);
    }

    // Glide Preconditions.checkNotNull
    public static <T> T i(T obj) {
        return Preconditions.checkNotNull(obj);
    }

    // Drawable resource as a Bitmap (ContextCompat.getDrawable + DrawableKt.toBitmap)
    public static Bitmap z(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }

    // BundleCollectionUtil.fromBundleList
    public static <T> ImmutableList<T> t(Function<Bundle, T> fromBundle, List<Bundle> bundles) {
        return BundleCollectionUtil.fromBundleList(fromBundle, bundles);
    }

    // Decompiler residue after an event post: does nothing
    public static void G() {
    }

    // A DAO count (boxed number) as an int
    public static int V(Number value) {
        return value.intValue();
    }

    // An AnyThink ad's bid info: its eCPM as the price, of value type 1 (a price the network reported)
    public static app.ads.BidInfo c(com.anythink.core.api.ATAdInfo info) {
        return new app.ads.BidInfo(1, info == null ? 0.0 : info.getEcpm());
    }

    // Clearing the browser cache: empties the cached media file list (FileData); the next media scan fills it again
    public static void l(app.download.CacheDao dao) {
        dao.delete(dao.getAll());
    }
}
