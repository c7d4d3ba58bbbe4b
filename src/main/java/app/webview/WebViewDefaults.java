package app.webview;

import android.net.Uri;

/**
 * Holds defaultValue; loading the class also parses two fixed URI strings.
 */
public abstract class WebViewDefaults {

   public static final int defaultValue = 0;

   static {
      // parsed at class load; the results are not kept
      Uri.parse("*");
      Uri.parse("");
   }
}
