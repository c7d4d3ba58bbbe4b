/*
 * Sets a WebView's force-dark mode through whichever path the device supports. It uses the
 * platform WebSettings call when the framework has the feature, otherwise the WebView APK's
 * boundary interface, and throws UnsupportedOperationException when neither has it.
 */
package app.webview;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.ApiHelperForQ;
import androidx.webkit.internal.WebViewFeatureInternal;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public abstract class WebSettingsCompat {

   /**
    * The framework check comes first, so the boundary path is taken only where the platform call
    * is missing; forceDarkMode is passed unchanged to either path.
    */
   public static void setForceDark2(WebSettings settings, int forceDarkMode) {
      ApiFeature feature = WebViewFeatureInternal.FORCE_DARK;
      if(feature.isSupportedByFramework()) {
         ApiHelperForQ.setForceDark(settings, forceDarkMode);
      }else {
         if(!feature.isSupportedByWebView()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
         }

         // route the call through the WebView APK's boundary interface
         ((WebSettingsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class,
               ((WebkitToCompatConverterBoundaryInterface) WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter()).convertSettings(settings))).setForceDark(forceDarkMode);
      }

   }
}
