/*
 * Packs thirty zero-argument behaviours into one Function0, picked by the index each instance
 * holds; the shared constants TASK_0 to TASK_29 carry indices 0 to 29. invoke either builds and
 * returns a new object (ad loaders and providers, a filtered extension set, an API service, lists,
 * fragments, a paint, DAOs) or calls runAction for a side effect and returns Unit. runAction and
 * newInsertAd switch on the same index, so a task's behaviour depends only on the value it was
 * built with.
 */
package app.background2;

import android.graphics.Paint;

import com.ai.king.browser.db.BrowserDB;
import com.google.gson.Gson;

import adapters.CallAdapterFactory;

import ads.AdLoader;
import ads.AdProvider;
import ads.InsertAd;

import analytics.Analytics;
import analytics.ConfigSnapshot;

import app.account.ApiService;
import app.ads.SignatureInterceptor;
import app.account.TimeoutInterceptor;

import app.coroutine.CoroutineLauncher;

import app.bookmark.BookmarkSearchFragment;

import collections.CollectionsUtils;

import converters.JsonConverterFactory;

import com.jeremyliao.liveeventbus.LiveEventBus;

import files.FileTypes;

import app.browser.history.SearchFragment;

import http.ChangeInfo;
import http.HttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.RetrofitBuilder;

import pages.PageFactory;

import app.config.KvStore;

import kotlin.jvm.internal.Lambda;
import util.ViewUtils;

import util.ToastUtil;

/** One of several startup actions or lazy factories, selected by index. */
public final class StartupTask extends Lambda implements Function0 {
    /**
     * Fixed at construction and read by all three switches; the constructor accepts any int, and
     * an index outside 0 to 29 takes the default branch of invoke.
     */
    public final int index;

    /**
     * Each constant's name matches its index, so callers can share one instance per behaviour
     * instead of allocating new ones.
     */
    public static final StartupTask TASK_0 = new StartupTask(0);

    public static final StartupTask TASK_1 = new StartupTask(1);

    public static final StartupTask TASK_2 = new StartupTask(2);

    public static final StartupTask TASK_3 = new StartupTask(3);

    public static final StartupTask TASK_4 = new StartupTask(4);

    public static final StartupTask TASK_5 = new StartupTask(5);

    public static final StartupTask TASK_6 = new StartupTask(6);

    public static final StartupTask TASK_7 = new StartupTask(7);

    public static final StartupTask TASK_8 = new StartupTask(8);

    public static final StartupTask TASK_9 = new StartupTask(9);

    public static final StartupTask TASK_10 = new StartupTask(10);

    public static final StartupTask TASK_11 = new StartupTask(11);

    public static final StartupTask TASK_12 = new StartupTask(12);

    public static final StartupTask TASK_13 = new StartupTask(13);

    public static final StartupTask TASK_14 = new StartupTask(14);

    public static final StartupTask TASK_15 = new StartupTask(15);

    public static final StartupTask TASK_16 = new StartupTask(16);

    public static final StartupTask TASK_17 = new StartupTask(17);

    public static final StartupTask TASK_18 = new StartupTask(18);

    public static final StartupTask TASK_19 = new StartupTask(19);

    public static final StartupTask TASK_20 = new StartupTask(20);

    public static final StartupTask TASK_21 = new StartupTask(21);

    public static final StartupTask TASK_22 = new StartupTask(22);

    public static final StartupTask TASK_23 = new StartupTask(23);

    public static final StartupTask TASK_24 = new StartupTask(24);

    public static final StartupTask TASK_25 = new StartupTask(25);

    public static final StartupTask TASK_26 = new StartupTask(26);

    public static final StartupTask TASK_27 = new StartupTask(27);

    public static final StartupTask TASK_28 = new StartupTask(28);

    public static final StartupTask TASK_29 = new StartupTask(29);

    public StartupTask(int index) {
        // Arity zero matches Function0, because invoke takes no arguments.
        super(0);
        this.index = index;
    }

    /**
     * Acts only for indices 0, 1, 10, 11 and 20; for every other index the switch matches nothing
     * and the call has no effect.
     */
    public final void runAction() {
        switch (index) {
            case 0:
                // Starts PeriodicUploadCoroutine on the scope from ViewUtils.scope(); index 1 does
                // the same with PeriodicSyncCoroutine.
                CoroutineLauncher.launch(ViewUtils.scope(), null, new PeriodicUploadCoroutine(null), 3);
                break;
            case 1:
                CoroutineLauncher.launch(ViewUtils.scope(), null, new PeriodicSyncCoroutine(null), 3);
                break;
            case 10:
                Analytics.reportRegister();
                break;
            case 11:
                // The assignment runs first, so Analytics.registReported and the stored
                // "KEY_REGIST_REPORTED" entry both receive the same TRUE value.
                KvStore.put(Analytics.registReported = Boolean.TRUE, "KEY_REGIST_REPORTED");
                break;
            case 20:
                // Posts a new ConfigSnapshot on the event channel named after the ConfigSnapshot
                // class, then shows a toast from a string resource.
                LiveEventBus.get(ConfigSnapshot.class.getName()).post(new ConfigSnapshot());
                ToastUtil.showToast(2131821369);
                break;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 1:
                runAction();
                return Unit.INSTANCE;
            case 2:
                return new AdLoader();
            case 3:
                return newInsertAd();
            case 4:
                return newInsertAd();
            case 5:
                return newInsertAd();
            case 6:
                return newInsertAd();
            case 7:
                return newInsertAd();
            case 8:
                // The ternary makes index 8 give "nativex" and index 9 give "native2".
                return new AdProvider(index == 8 ? "nativex" : "native2");
            case 9:
                return new AdProvider(index == 8 ? "nativex" : "native2");
            case 10:
                runAction();
                return Unit.INSTANCE;
            case 11:
                runAction();
                return Unit.INSTANCE;
            case 12:
                // All known file extensions except the ones listed here.
                Set set = new LinkedHashSet<>();
                // LinkedHashSet keeps the order of FileTypes.extensions and drops duplicates; for
                // example, "mkv" is removed below while any extension not in the list stays.
                set.addAll(FileTypes.extensions);
                set.removeAll((Collection) CollectionsUtils.listOf(new String[]{"3gp", "wmv", "mov", "m4v", "mkv", "psd", "ai",
                        "dwg", "dxf", "dwt", "csv", "aac", "wav", "ape", "cda", "mid", "wma", "rm", "ogg", "flac"}));
                return set;
            case 13:
                RetrofitBuilder retrofitBuilder = new RetrofitBuilder();

                // The api.base.url system property overrides the built-in default base URL.
                retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://api.service.example"));

                ChangeInfo changeInfo = new ChangeInfo();

                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Connect, read and write each time out after 5 seconds.
                changeInfo.connectTimeout(5L, timeUnit);
                changeInfo.readTimeout(5L, timeUnit);
                changeInfo.writeTimeout(5L, timeUnit);
                changeInfo.addInterceptor(new TimeoutInterceptor());
                changeInfo.addInterceptor(new SignatureInterceptor());
                changeInfo.addInterceptor(new app.network.BaseUrlSetting());

                HttpClient okHttpClient = new HttpClient(changeInfo);
                // Setting callFactory makes Retrofit send calls through the client built with
                // these timeouts and interceptors.
                retrofitBuilder.callFactory = okHttpClient;
                CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
                retrofitBuilder.callAdapterFactories.add(callAdapterFactory);
                Gson gson = new Gson();
                JsonConverterFactory converterFactory = new JsonConverterFactory(gson);
                retrofitBuilder.converterFactories.add(converterFactory);
                // Every invoke of index 13 builds a new HTTP client and a new ApiService proxy.
                Object apiService = retrofitBuilder.build().create(ApiService.class);
                return apiService;
            case 14:
                return new ArrayList();
            case 15:
                return PageFactory.create();
            case 16:
                return new BookmarkSearchFragment();
            case 17:
                return new SearchFragment();
            case 18:
                return new ArrayList();
            case 19:
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                paint.setColor(-1);
                return paint;
            case 20:
                runAction();
                return Unit.INSTANCE;
            case 21:
                // Indices 21 and 22 return two DAOs from the same BrowserDB.AUTO_MIGRATION_2
                // database.
                return BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getRecordDao();
            case 22:
                return BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getDownloadDataDao();
            case 23:
                runAction();
                return Unit.INSTANCE;
            case 24:
                runAction();
                return Unit.INSTANCE;
            case 25:
                runAction();
                return Unit.INSTANCE;
            case 26:
                runAction();
                return Unit.INSTANCE;
            case 27:
                runAction();
                return Unit.INSTANCE;
            case 28:
                runAction();
                return Unit.INSTANCE;
            default:
                // Covers index 29 and any out-of-range index; runAction does nothing for these, so
                // the call only returns Unit.
                runAction();
                return Unit.INSTANCE;
        }
    }

    /**
     * Maps 3 to "insertx", 4 to "insert2", 5 to "insertOpen" and 6 to "insertOpen2"; any other
     * index, including 7 from invoke, gets "insertPreload".
     */
    public final InsertAd newInsertAd() {
        String adPosId;
        switch (index) {
            case 3:
                adPosId = "insertx";
                break;
            case 4:
                adPosId = "insert2";
                break;
            case 5:
                adPosId = "insertOpen";
                break;
            case 6:
                adPosId = "insertOpen2";
                break;
            default:
                adPosId = "insertPreload";
                break;
        }
        return new InsertAd(adPosId);
    }
}
