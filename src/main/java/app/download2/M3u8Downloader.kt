/*
 * Mirrors an HLS stream to local storage. A playlist is parsed and its segment URLs are written to
 * a list file. The playlist is then rewritten so that every segment, key and rendition points at a
 * local path, and the listed segments are fetched in batches through okdownload.
 * prepareLocalPlaylist handles a stored top-level playlist and calls savePlaylist once per media
 * playlist. When savePlaylist finds segments, it ends by calling downloadSegments, which reads the
 * list file it just wrote. Progress lives on the shared TaskRecord2: totalCount grows with each
 * saved playlist, and finishedCount is compared with it to decide completion.
 */
package app.download2

import com.jeremyliao.liveeventbus.LiveEventBus
import android.net.Uri
import android.os.SystemClock
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.listener.DownloadListenerBunch
import app.download4.DownloadListener2
import kotlin.jvm.internal.Ref
import analytics.Analytics
import analytics.DownloadItem
import app.camera.session.ViewInflater
import app.config.MediaUtils
import app.config.ScreenUtils
import app.download.ReaderSettings
import app.download.TaskRecord2
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import app.util.FileUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiConfig
import okhttp3.Request
import app.download2.DownloadCompletionHandler as SegmentQueueListener
import app.download2.DownloadTaskListener as SegmentDownloadListener

/**
 * Holds no per-download state in fields: the playlist record, download row and directory are
 * passed into each call, so one instance serves the master playlist and all its renditions.
 */
public class M3u8Downloader {
   var totalBytes : Long = 0
   var downloadedBytes : Long = 0
   val lock : ByteArray = ByteArray(0)

   @Throws(FileNotFoundException::class)
   suspend fun prepareLocalPlaylist(dir : String, m3u8File : TaskRecord2, downloadFile : ReaderSettings) {
      val subtitleDir : String = m3u8File.subtitle ?: return
      val localPlaylist = File(subtitleDir.replace("file://", ""))
      if(localPlaylist.exists() != true) {
         withContext(Dispatchers.Main) {
         }
         return
      }
      val lines = FileUtils.readLines(localPlaylist)
      val segments = ArrayList<String>()
      var totalDuration = 0.0
      var idx = 0
      var size2 = lines.size
      while(idx < size2) {
         val line = lines[idx]
         if(line.startsWith("#").not() && line.isEmpty().not()) {
            segments.add(line)
         } else if(line.startsWith("#EXTINF:")) {
            // Takes the duration before the first comma, so "#EXTINF:9.009,title" adds 9.009
            // seconds. A value that is not a number throws NumberFormatException out of the
            // method.
            totalDuration += line.replace("#EXTINF:", "").substringBefore(",").toDouble()
         }
         ++idx
      }
      // Stores the summed duration in milliseconds, so three 10.0 s entries give 30000.
      m3u8File.downloadedBytes = (totalDuration * 1000).toLong()
      if(segments.size <= 0 || segments.get(0).lowercase(Locale.getDefault()).contains(".m3u8").not()) {
         this.savePlaylist(dir, subtitleDir, downloadFile, m3u8File, "m3u8.list", ".ts", "localPlayList.m3u8")
         return
      }
      // Master playlist: point variants and renditions at local copies
      val localPlaylistRewritten = File(dir, downloadFile.subtitle)
      // The rewritten master playlist goes to dir/downloadFile.subtitle and is built by appending
      // line by line, so an older copy has to be removed first.
      if(localPlaylistRewritten.exists()) {
         localPlaylistRewritten.delete()
      }
      var size3 = lines.size
      idx = 0
      while(idx < size3) {
         val line : String = lines[idx]
         var lineToWrite : String = line
         if(line.startsWith("#").not() && line.isEmpty().not()) {
            // Every variant URI line becomes the same local name, so all bitrates point at one
            // media playlist. Only the first variant is actually downloaded, at the end.
            lineToWrite = "localPlayList.m3u8"
         } else if(line.startsWith("#EXT-X-MEDIA")) {
            if(line.contains("TYPE=AUDIO")) {
               // Attributes are split at each comma. The URI attribute is replaced by a fixed
               // local name, and its playlist is resolved against the record's name and saved with
               // its own list file and ".ts_a" folder. That starts the rendition's download before
               // the master file is complete.
               val attributes : List<String> = line.replace("#EXT-X-MEDIA:", "").split(",")
               val sb = StringBuilder("#EXT-X-MEDIA:")
               if(attributes.isNotEmpty()) {
                  for (attr in attributes) {
                     if (attr.startsWith("URI", true)) {
                        sb.append("URI=\"audio.m3u8\"")
                        sb.append(",")
                        val audioUri = resolve(m3u8File.name, attr.replace("URI=", "", true).replace("\"", ""))
                        this.savePlaylist(dir, audioUri, downloadFile, m3u8File, "audioList.list", ".ts_a", "audio.m3u8")
                     } else {
                        sb.append(attr)
                        sb.append(",")
                     }
                  }
                  // Drops the trailing comma left after the last appended attribute.
                  lineToWrite = sb.substring(0, sb.length - 1)
               }
            } else if(line.contains("TYPE=SUBTITLES")) {
               // Same rewrite as for audio, with "subtitle.m3u8", "subtitleList.list" and the
               // ".ts_s" folder.
               val attributes : List<String> = line.replace("#EXT-X-MEDIA:", "").split(",")
               val sb = StringBuilder("#EXT-X-MEDIA:")
               if(attributes.isNotEmpty()) {
                  for (attr in attributes) {
                     if (attr.startsWith("URI", true)) {
                        sb.append("URI=\"subtitle.m3u8\"")
                        sb.append(",")
                        val subtitleUri = resolve(m3u8File.name, attr.replace("URI=", "", true).replace("\"", ""))
                        this.savePlaylist(dir, subtitleUri, downloadFile, m3u8File, "subtitleList.list", ".ts_s", "subtitle.m3u8")
                     } else {
                        sb.append(attr)
                        sb.append(",")
                     }
                  }
                  lineToWrite = sb.substring(0, sb.length - 1)
               }
            }
         }
         // Lines with no rewrite, including comments and other tags, are copied unchanged.
         FileUtils.appendLine(localPlaylistRewritten, "${lineToWrite}\n")
         ++idx
      }
      // Only after the whole master file is written is the first variant resolved and saved. It
      // shares the "m3u8.list" file and ".ts" folder with the media-playlist case.
      this.savePlaylist(dir, resolve(m3u8File.name, segments.get(0)), downloadFile, m3u8File, "m3u8.list", ".ts", "localPlayList.m3u8")
   }

   /**
    * Splits an attribute list such as BANDWIDTH=800000,CODECS="avc1.4d401f,mp4a.40.2" into a map,
    * keeping commas that sit between quotes. The first part ends at the first comma. For the
    * second, the opening quote lies before the next comma, so the search jumps to the closing
    * quote, finds no later comma and takes the rest. Quotes are stripped from values, giving
    * BANDWIDTH to 800000 and CODECS to avc1.4d401f,mp4a.40.2. Each part needs an "=".
    */
   fun parseAttributes(attributes : String) : HashMap<String, String> {
      val parts = ArrayList<String>()
      var comma = attributes.indexOf(",", 0)
      if(comma == -1) {
         parts.add(attributes)
      } else {
         var quote = attributes.indexOf("\"", 0)
         var start = 0
         do {
            // Commas inside a quoted value do not split
            if(quote != -1 && quote < comma) {
               quote = attributes.indexOf("\"", quote + 1)
               if(quote != -1) {
                  comma = attributes.indexOf(",", quote)
               }
            }
            if(comma == -1) {
               parts.add(attributes.substring(start, attributes.length))
            } else {
               parts.add(attributes.substring(start, comma))
               start = comma + 1
               quote = attributes.indexOf("\"", start)
               comma = attributes.indexOf(",", start)
            }
         } while(comma != -1)
         // Adds the tail after the last split comma. When the loop already added that same tail,
         // the repeated key only overwrites an equal value in the map.
         parts.add(attributes.substring(start, attributes.length))
      }
      val result = HashMap<String, String>()
      for (part in parts) {
         // The limit of 2 keeps any later "=" inside the value, so URI="a?b=c" stays whole.
         val keyValue : List<String> = part.split("=", limit = 2)
         result.put(keyValue[0], keyValue[1].replace("\"", ""))
      }
      return result
   }

   /** Writes the download row and its playlist record back over their rows, under DownloadService.lock. */
   fun updateTask(downloadFile : ReaderSettings, m3u8File : TaskRecord2) {
      synchronized(DownloadService.lock) {
         BrowserDB.getInstance().downloadDataDao().updateTask(downloadFile)
         BrowserDB.getInstance().m3u8Dao().update(m3u8File)
      }
   }

   /** Resumes a playlist download: same as downloadSegments. */
   fun continueDownload(m3u8File : TaskRecord2, downloadFile : ReaderSettings, listName : String, segmentDir : String, alreadyCounted : Boolean) =
      downloadSegments(m3u8File, downloadFile, listName, segmentDir, alreadyCounted)

   /**
    * Reads the list file, finds which segments are already on disk, updates the record's counters,
    * and then either completes the download or starts the next batch. A zero-length file counts as
    * not downloaded.
    */
   fun downloadSegments(m3u8File : TaskRecord2, downloadFile : ReaderSettings, listName : String, segmentDir : String, alreadyCounted : Boolean) {
      val saveDir = m3u8File.saveDir
      val baseUrl = m3u8File.name
      val baseHash = baseUrl?.hashCode() ?: 0
      val speed = SpeedCalculator()
      val segmentFolder = File(saveDir, segmentDir)
      if(!segmentFolder.exists()) {
         segmentFolder.mkdirs()
      }
      var listener : DownloadListener = SegmentDownloadListener(segmentFolder, baseHash, speed, this, downloadFile, m3u8File)
      val urls = FileUtils.readLines(File(saveDir, listName))
      val pending = ArrayList<String>()
      val seen = HashSet<Int>()
      var finished = 0
      var finishedBytes = 0L
      for (url in urls) {
         val name = MediaUtils.getLastPathSegment(url)
         val hash = name.hashCode()
         // Deduplicates by the hash of the last path segment, as savePlaylist does for totalCount,
         // so two URLs ending in the same file name count once. For example, 100 listed URLs of
         // which 40 exist with a nonzero size totalling 20 MB give finished 40, finishedBytes 20
         // MB and 60 pending.
         if(!seen.contains(hash)) {
            seen.add(hash)
            val segment = File(saveDir + File.separator + segmentDir + File.separator + name)
            if(segment.exists()) {
               if(segment.length() == 0L) {
                  pending.add(url)
               } else {
                  finishedBytes = segment.length() + finishedBytes
                  finished++
               }
            } else {
               pending.add(url)
            }
         }
      }
      // When alreadyCounted is true, the counters are left alone, so files found on disk are not
      // added to the totals a second time.
      if(!alreadyCounted) {
         m3u8File.finishedCount = (m3u8File.finishedCount ?: 0) + finished
         m3u8File.finishedSize = (m3u8File.finishedSize ?: 0L) + finishedBytes
         m3u8File.currentSize = (m3u8File.currentSize ?: 0L) + finishedBytes
      }
      // Audio and subtitle renditions run under their own task ids
      val taskId = if(segmentDir == ".ts_a") downloadFile.id + 1000 else if(segmentDir == ".ts_s") downloadFile.id + 2000 else downloadFile.id
      val finishedCount = m3u8File.finishedCount
      // On completion, the download-file row is deleted under DownloadService.lock before the task
      // is deregistered and finished. A DownloadItem is posted on LiveEventBus, keyed by that
      // class's name, and nothing is queued.
      if(finishedCount != null && finishedCount == m3u8File.totalCount) {
         synchronized(DownloadService.lock) {
            BrowserDB.getInstance().downloadFileDao().deleteByUrl(downloadFile.url)
         }
         TaskRegistry.removeTask(taskId)
         TaskRegistry.finishTask(downloadFile)
         if(DownloadService.isForeground) {
            ViewInflater.updateForeground(true)
         }
         ViewInflater.showFinished(downloadFile.url, downloadFile.subtitle, downloadFile.title)
         Analytics.logEvent("Kib_Video_download_finish")
         LiveEventBus.get<Any>(DownloadItem::class.java.name).post(DownloadItem(downloadFile.url, downloadFile.subtitle, downloadFile.title))
         return
      }
      val queueSet = DownloadContext.QueueSet()
      // The callback interval and pass-if-completed flag are copied from the queue set into each
      // DownloadTask below, so they must be set before the loop.
      queueSet.setMinIntervalMillisCallbackProcess(1000)
      queueSet.setPassIfAlreadyCompleted(true)
      // segmentFolder must be a directory, because each task takes its file name from the
      // response, which is accepted only for a file-scheme directory Uri.
      if(segmentFolder.isFile) {
         throw IllegalArgumentException("parent path only accept directory path")
      }
      Uri.fromFile(segmentFolder)
      val builder = DownloadContext.Builder(queueSet)
      val boundCount = Ref.IntRef()
      val pendingCount = Ref.IntRef()
      pendingCount.element = pending.size
      val doneCount = Ref.IntRef()
      for (url in pending) {
         val uri = Uri.fromFile(segmentFolder)
         val filenameFromResponse = true
         if(uri.scheme != "file") {
            throw IllegalArgumentException("Uri isn't file scheme we can't let filename from response")
         }
         val connectionCount = 1
         val minInterval = queueSet.getMinIntervalMillisCallbackProcess()
         val passIfCompleted = queueSet.isPassIfAlreadyCompleted()
         val task = DownloadTask(url, uri, 0, 4096, 16384, 65536, 2000, true, minInterval, null, null, passIfCompleted, false, filenameFromResponse, connectionCount, null)
         builder.bindSetTask(task)
         // Tag key 1 holds the task's index within this batch, from 0 to 29.
         task.addTag(1, boundCount.element)
         // At most 30 segments are queued per batch
         if(++boundCount.element >= 30) {
            break
         }
      }
      val queueListener = SegmentQueueListener(this, m3u8File, downloadFile, taskId, segmentDir, speed, segmentFolder, doneCount, boundCount, pendingCount, listName)
      val context = builder.build()
      // The context is stored under taskId in DownloadService.tasks before it starts, so the
      // running batch can be found by that id.
      DownloadService.tasks.put(taskId, context)
      SystemClock.uptimeMillis()
      // Tasks run in parallel, each in its natural sort order.
      // Each segment's end goes to DownloadListener2, which counts the batch down and then calls
      // queueListener.onComplete.
      context.startOnParallel(DownloadListenerBunch.Builder().append(listener).append(DownloadListener2(context, queueListener, boundCount.element)).build())
      SystemClock.uptimeMillis()
   }

   @Throws(FileNotFoundException::class)
   fun savePlaylist(dir : String, url : String, downloadFile : ReaderSettings, m3u8File : TaskRecord2, listName : String, segmentDir : String, playlistName : String) {
      var uniqueCount = 0
      val isLocal = url.startsWith("file://")
      val lines : List<String>
      if(!isLocal) {
         val response = ApiConfig.get(url)
         // A status below 300 with a non-empty body is accepted; anything else counts as an empty
         // playlist. The body is split on CRLF when it contains one, otherwise on LF.
         if(response.code < 300 && response.body.isNotEmpty()) {
            val body = response.body
            if(body.contains("\r\n")) {
               lines = body.split("\r\n")
            } else {
               lines = body.split("\n")
            }
         } else {
            lines = ArrayList<String>()
         }
      } else {
         val file = File(url.replace("file://", ""))
         if(file.exists()) {
            lines = FileUtils.readLines(file)
         } else {
            lines = ArrayList<String>()
         }
      }
      if(lines.isEmpty()) {
         return
      }
      val segments = ArrayList<String>()
      for (line in lines) {
         if(!line.startsWith("#") && line.isNotEmpty()) {
            segments.add(line)
         }
      }
      if(segments.size == 0) {
         return
      }
      // The list is rebuilt by appending, so an old one is deleted first. downloadSegments reads
      // this file under the same name.
      val listFile = File(dir, listName)
      if(listFile.exists()) {
         listFile.delete()
      }
      val seen = HashSet<Int>()
      for (segment in segments) {
         var segmentUrl = segment
         if(!URI(segmentUrl).isAbsolute) {
            if(isLocal) {
               segmentUrl = resolve(m3u8File.name, segmentUrl)
            } else {
               segmentUrl = resolve(url, segmentUrl)
            }
         }
         FileUtils.appendLine(listFile, segmentUrl + "\n")
         val hash = MediaUtils.getLastPathSegment(segmentUrl).hashCode()
         if(!seen.contains(hash)) {
            seen.add(hash)
            uniqueCount++
         }
      }
      // totalCount accumulates, so when a master playlist saves audio, subtitle and video lists,
      // their distinct segments add up in the one record.
      m3u8File.totalCount = (m3u8File.totalCount ?: 0) + uniqueCount
      BrowserDB.getInstance().m3u8FileDao().update(m3u8File)
      // A local playlist is rewritten as downloadFile.subtitle in dir; a fetched one is written as
      // playlistName.
      val playlistFile = if(isLocal) File(dir, downloadFile.subtitle) else File(dir, playlistName)
      if(playlistFile.exists()) {
         playlistFile.delete()
      }
      // Rewrite the playlist so that segments and the key point at local files
      for (line in lines) {
         var lineToWrite = line
         if(!lineToWrite.startsWith("#") && lineToWrite.isNotEmpty()) {
            if(lineToWrite.contains("/")) {
               lineToWrite = segmentDir + lineToWrite.substring(lineToWrite.lastIndexOf("/"))
            } else {
               lineToWrite = segmentDir + "/" + lineToWrite
            }
            val queryStart = lineToWrite.lastIndexOf("?")
            if(queryStart != -1) {
               lineToWrite = lineToWrite.substring(0, queryStart)
            }
         } else if(lineToWrite.startsWith("#EXT-X-KEY")) {
            val attributes : List<String> = lineToWrite.replace("#EXT-X-KEY:", "").split(",")
            val sb = StringBuilder("#EXT-X-KEY:")
            if(attributes.size > 0) {
               for (attr in attributes) {
                  // The URI attribute is replaced by "crypt.key" and then skipped by continue, so
                  // the original key URL never reaches the written line. The other attributes are
                  // copied as they are.
                  if(attr.startsWith("URI", true)) {
                     val keyUri = attr.replace("URI=", "", true).replace("\"", "")
                     sb.append("URI=\"crypt.key\"")
                     sb.append(",")
                     val keyUrl = if(URI(keyUri).isAbsolute) keyUri else resolve(if(isLocal) m3u8File.name else url, keyUri)
                     // The key is raw bytes, so it is read and written as bytes, with ApiConfig.get's request.
                     val key = try {
                        ApiConfig.httpClient.newCall(Request.Builder().headers(ApiConfig.defaultHeaders).url(keyUrl).build()).execute()
                           .use { if(it.code < 300) it.body?.bytes() else null }
                     } catch(e : Exception) {
                        null
                     } ?: ByteArray(0)
                     if(key.isNotEmpty()) {
                        val writer = FileOutputStream(File(dir, "crypt.key"))
                        writer.write(key)
                        writer.close()
                     }
                     continue
                  }
                  sb.append(attr)
                  sb.append(",")
               }
               lineToWrite = sb.substring(0, sb.length - 1)
            }
         }
         FileUtils.appendLine(playlistFile, lineToWrite + "\n")
      }
      // alreadyCounted is false, so segments already on disk are added to the finished counters on
      // this first pass.
      this.downloadSegments(m3u8File, downloadFile, listName, segmentDir, false)
   }

   public companion object {
      public fun resolve(base : String?, relative : String) : String {
         return URI(base).resolve(relative).toString()
      }

      /**
       * Returns at once, while the database writes run later on ScreenUtils.scope, so callers
       * cannot rely on them being done.
       */
      public fun startDownload(downloadFile : ReaderSettings, m3u8File : TaskRecord2) {
         // Writes the download row and its playlist record back, off the calling thread.
         ScreenUtils.scope.launch {
            // A new instance is enough because updateTask reads no instance fields.
            M3u8Downloader().updateTask(downloadFile, m3u8File)
         }
      }
   }
}
