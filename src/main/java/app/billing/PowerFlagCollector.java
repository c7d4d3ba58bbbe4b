/*
 * Consumes user-power API responses from a flow and keeps the stored USER_POWER_FLAG, ad loading
 * and retention events in step with them. A non-zero code or missing data goes straight to
 * PurchaseManager.onPowerChecked. Otherwise, when the returned vip flag differs from the stored
 * one, an enabled collector stores it and posts a RetentionRecord. It then destroys the ad loaders
 * on a switch to VIP, or starts or preloads ads on a switch away from VIP.
 */
package app.billing;

import android.app.Application;

import androidx.work.g0_2;

import com.ai.king.browser.BaseApplication;

import analytics.RetentionRecord;

import app.account.ApiResponse;
import app.account.UserPowerResponse;
import app.account.VipStatus;
import app.config.KvStore;
import app.work.constraints2.AppContext;

import ads.AdManager;
import ads.AdPlacement;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.Unit;
import app.billing.PurchaseManager;

public final class PowerFlagCollector implements FlowCollector {
    /**
     * Decides whether a flag change is applied at once; when false, a change is stored only for a
     * drop to non-VIP while PurchaseManager.status is 15.
     */
    public final boolean enabled;

    public PowerFlagCollector(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ApiResponse apiResponse = (ApiResponse) obj;
        Objects.toString(apiResponse.getData());
        boolean enabled = this.enabled;
        if (apiResponse.getCode() != 0 || apiResponse.getData() == null) {
            PurchaseManager.onPowerChecked(enabled);
        } else {
            UserPowerResponse userPowerResponse = (UserPowerResponse) apiResponse.getData();
            VipStatus userPowerInfo = userPowerResponse != null ? userPowerResponse.getUserPowerInfo() : null;
            if (userPowerInfo != null) {
                // Stored and returned flags are both reduced to 1 or 0, and a null vipFlag counts
                // as 0; so a stored 1 against a null flag is a change to non-VIP.
                int wasVip = KvStore.getInt("USER_POWER_FLAG", 0) == 1 ? 1 : 0;
                Integer vipFlag = userPowerInfo.getVipFlag();
                int isVip = (vipFlag != null && vipFlag.intValue() == 1) ? 1 : 0;
                // Equal flags end the emit here: nothing is stored, no event is posted and
                // onPowerChecked is not called.
                if (wasVip != isVip) {
                    if (enabled) {
                        KvStore.put(userPowerInfo.getVipFlag(), "USER_POWER_FLAG");
                        LiveEventBus.get(RetentionRecord.class.getName()).post(new RetentionRecord());
                        if (isVip != 0) {
                            AdManager adManager = AdManager.instance;
                            AdManager.destroyAdLoaders();
                        } else {
                            // When g0_2.l is null, the ad SDK is initialised with the application
                            // context and the tag vip; otherwise the open ad, the insert ad and
                            // all other ads are preloaded.
                            boolean hasInstance = g0_2.l != null;
                            AdManager adManager2 = AdManager.instance;
                            if (!hasInstance) {
                                Application application = BaseApplication.application;
                                adManager2.initSdk(AppContext.get().getApplicationContext(), "vip");
                            } else {
                                AdManager.preloadOpenAd();
                                adManager2.loadInsertAd(AdPlacement.PRELOAD);
                                AdManager.preloadAll();
                            }
                        }
                    }
                    // Only a non-VIP result reaches onPowerChecked; a change to VIP ends after the
                    // enabled branch.
                    if (isVip == 0) {
                        // A disabled collector still records the drop to non-VIP, but only while
                        // PurchaseManager.status equals 15.
                        if (!enabled && PurchaseManager.status == 15) {
                            KvStore.put(userPowerInfo.getVipFlag(), "USER_POWER_FLAG");
                            LiveEventBus.get(RetentionRecord.class.getName()).post(new RetentionRecord());
                        }
                        PurchaseManager.onPowerChecked(enabled);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
