package app.download2;

import java.io.File;

/**
 * Mutable holder of download details. Every field starts as null until set.
 */
public final class DownloadInfo {

   public Double progress;
   public Long downloadedBytes;
   public Long totalBytes;
   public File file;
   public String url;
   public String userAgent;
   public String contentDisposition;
   public String mimeType;

}
