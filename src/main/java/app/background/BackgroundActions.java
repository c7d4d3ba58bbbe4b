/*
 * Five shared flow collectors, told apart by an integer kind, act on each value a flow emits. emit
 * dispatches on kind: kind 0 shows a notification, kind 1 drains VideoSniffer's pending queue or
 * clears its job, and kinds 2, 3 and 4 cast the value to ApiResponse and pass it to handleResult.
 * handleResult stores a response into PrefsStore or DeeplinkState only when its code is 0 and its
 * data is non-null.
 */
package app.background;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import app.account.ApiResponse;
import app.account.DownloadUrls;
import app.account.TheLinkResult;
import app.account.WebsiteListData;
import app.browser.chrome.VideoSniffer;
import app.config.PrefsStore;
import app.notify.service.NotificationHelper;
import app.sort.DeeplinkState;

import kotlin.Unit;

public final class BackgroundActions implements FlowCollector {
   public static final BackgroundActions batteryReceiver = new BackgroundActions(0);
   public static final BackgroundActions idleCleanup = new BackgroundActions(1);
   public static final BackgroundActions recommendSites = new BackgroundActions(2);
   public static final BackgroundActions downloadUrl = new BackgroundActions(3);
   public static final BackgroundActions weatherStatus = new BackgroundActions(4);
   /**
    * Selects the branch in both emit and handleResult; a kind outside 0 to 4 falls to both default
    * branches, so it acts like kind 4.
    */
   public final int kind;

   public BackgroundActions(int kind) {
      this.kind = kind;
   }

   /**
    * Called once per emitted value; returns Unit.INSTANCE when done, or COROUTINE_SUSPENDED when
    * kind 1's queue processing suspends.
    */
   @Override
   public final Object emit(Object value, Continuation continuation) {
      Object result;
      switch (this.kind) {
         case 0:
            NotificationHelper.showNotificationFrom("BatteryReceiver", true);
            result = Unit.INSTANCE;
            break;
         case 1:
            // A non-empty queue is processed through the caller's continuation; an empty one means
            // there is no work, so the shared job reference is dropped instead.
            if (VideoSniffer.pending.size() > 0) {
               result = VideoSniffer.processQueue(continuation);
               // The suspension marker must be returned unchanged so the caller suspends too and
               // is resumed later.
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }

               result = Unit.INSTANCE;
            } else {
               VideoSniffer.job = null;
               result = Unit.INSTANCE;
            }
            break;
         case 2:
            result = this.handleResult((ApiResponse)value, continuation);
            break;
         case 3:
            result = this.handleResult((ApiResponse)value, continuation);
            break;
         default:
            result = this.handleResult((ApiResponse)value, continuation);
      }

      return result;
   }

   /**
    * Kinds 0 and 1 would also reach the default branch here if called directly, since only kinds 2
    * and 3 have their own cases.
    */
   public final Object handleResult(ApiResponse response, Continuation continuation) {
      switch (this.kind) {
         case 2:
            if (response.getCode() == 0 && response.getData() != null) {
               WebsiteListData sites = (WebsiteListData)response.getData();
               if (sites != null) {
                  PrefsStore.put(sites, "RECOMMEND_DOWNLOAD_SITES");
               }
            }
            break;
         case 3:
            if (response.getCode() == 0 && response.getData() != null) {
               DownloadUrls urls = (DownloadUrls)response.getData();
               if (urls != null) {
                  String url = urls.getTryDownload();
                  if (url != null) {
                     PrefsStore.put(url, "KEY_TRY_DOWNLOAD_URL");
                  }
               }
            }
            break;
         default:
            if (response.getCode() == 0 && response.getData() != null) {
               // The result is stored in the shared DeeplinkState before the flags are written,
               // and DPLK is set to true on every success whatever the item type.
               DeeplinkState.linkResult = (TheLinkResult)response.getData();
               boolean enabled = PrefsStore.getEnabled();
               PrefsStore.put(true, "DPLK");
               boolean isWeather;
               // For example, a result with item type 6 writes both DPLK and DPLK_WEATHER, while
               // any other type writes only DPLK.
               if (DeeplinkState.linkResult != null && DeeplinkState.linkResult.getItemType() == 6) {
                  isWeather = true;
               } else {
                  isWeather = false;
               }

               if (isWeather) {
                  PrefsStore.put(true, "DPLK_WEATHER");
               }
            }
      }

      return Unit.INSTANCE;
   }
}
