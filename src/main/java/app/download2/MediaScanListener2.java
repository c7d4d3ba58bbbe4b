/*
 * Scan-completion listener whose action is fixed by the mode given at construction: mode 3 sets
 * MediaCacheScanner.firstRun to true, and every other mode does nothing.
 */
package app.download2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.browser.tasks.MediaCacheScanner;

public final class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {

   public final int mode;

   public MediaScanListener2(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      switch(mode) {
      case 3:
         MediaCacheScanner.firstRun = true;
         return;
      default:
         return;
      }
   }
}
