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

   // An HLS variant as PlaylistDownloadJob splits a master playlist: its bandwidth (bits/s), the
   // EXT-X-MEDIA lines of its subtitle and audio groups, its EXT-X-STREAM-INF line, its playlist url
   // and its length in seconds.
   public Long highestBandwidth;
   public String subtitle;
   public String audio;
   public String manifest;
   public String playlistUrl;
   public Double duration;

}
