/*
 * Adapts two untyped slots, first and second, to many unrelated roles: loading images by URI,
 * building components from suppliers, decoding from a rewindable file descriptor, running Camera2
 * bursts and repeating requests on an executor, persisting an installation record as JSON, Room
 * preference reads and inserts, routing analytics messages, driving a rewarded-video ad adapter,
 * and merging ViewPager window insets. Each constructor fills the slots with particular objects,
 * and each method casts them to the types it needs. A method therefore works only on an instance
 * built by the constructor that stores those types; with any other pairing it fails at the cast.
 * The installation read and write methods share the File that getPersistedInstallationFile creates
 * lazily and caches in first.
 */
package app.camera.session;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import com.bumptech.glide.BidInfoConverter;
import com.bumptech.glide.load.data.IntHolder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import app.adbase.AdCallback;

import app.ads.AdListener2;
import app.ads.BidInfo;
import app.ads.LoadedAdRegistry;
import app.ads.RewardedVideoAdapter;

import app.analytics.AnalyticsEventListener;

import app.capture.CallbackInfo;
import app.capture.ExecutorCallback;

import app.component.ComponentInstance;
import app.component.ComponentOptions;

import app.core.AppInfo;

import util.ViewUtils;

import app.decodeconfig.DecodeOptions;

import app.decoder.DecodeCallback;
import app.decoder.StreamDecoder;

import app.dispatch.ViewModelFactoryOwner;

import app.download.NavigationDao;

import app.image.ImageResource;

import app.installation.InstallationResponse;
import app.installation.InstallationResponseBuilder;

import app.loader.UriLoader;

import app.navigation.NavigationHolder;

import app.options.Options;

import app.registry.Registrar;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.status.InstallationStatus;

import app.stream.ParcelReader;

import app.common.Supplier;

import app.util.AdConfigHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackHandler implements UriLoader, OnApplyWindowInsetsListener, StreamDecoder,
        Registrar, ATRewardVideoListener {
    /**
     * Its content depends on the constructor: for example a UriLoader, a Supplier, a rewinder, a
     * capture session, a RoomDatabase, the cached installation File, a placement id string, or the
     * scratch Rect used for inset merging.
     */
    public Object first;
    /**
     * Read together with first; depending on the constructor it holds, for example, the decode
     * options, the camera CallbackInfo, the AppInfo, the insertion adapter, the ad adapter or the
     * ViewPager.
     */
    public Object second;

    public CallbackHandler(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * When i is 10, both slots stay null; any other value gets a fresh ViewModelStore and an empty
     * HashMap.
     */
    public CallbackHandler(int i) {
        if (i != 10) {
            this.first = new ViewModelStore();
            this.second = new HashMap();
        }
    }

    public CallbackHandler(Uri uri) {
        this.first = uri;
    }

    /**
     * Leaves first null so that getPersistedInstallationFile can build the File and cache it there
     * on first use.
     */
    public CallbackHandler(AppInfo appInfo) {
        this.second = appInfo;
    }

    /**
     * The Rect is scratch space that every onApplyWindowInsets call reuses to collect per-side
     * minima, so no Rect is allocated per call.
     */
    public CallbackHandler(ViewPager viewPager) {
        this.second = viewPager;
        this.first = new Rect();
    }

    public CallbackHandler(WorkDatabase database) {
        this.first = database;
        this.second = new GarbageActivity2(this, database, 1);
    }

    public CallbackHandler(CameraCaptureSession cameraCaptureSession, CallbackInfo callbackInfo) {
        this.first = cameraCaptureSession;
        this.second = callbackInfo;
    }

    public CallbackHandler(NavigationDao navigationDao) {
        Object holder = new NavigationHolder(navigationDao);
        this.second = new IntHolder(0);
        this.first = holder;
    }

    @Override
    public final Object load(Uri uri, Options options) throws IOException {
        ImageResource image = (ImageResource)((UriLoader)this.first).load(uri, options);
        List list = (List)this.second;
        // The delegate in first does the actual load. The list in second is optional: a copy is
        // built only when it has at least one entry, so a null or empty second returns the loaded
        // image unchanged.
        if(list != null && !list.isEmpty()) {
            return (ImageResource)image.copy((List)this.second);
        }
        return image;
    }

    /**
     * Both suppliers are queried on every call, so each call yields a new ComponentInstance built
     * from whatever context and options they return at that moment.
     */
    @Override
    public final Object getComponents() {
        Context context = (Context)((Supplier)this.first).get();
        Object options = ((Supplier)this.second).get();
        return new ComponentInstance(context, (ComponentOptions)options);
    }

    @Override
    public final int decode(DecodeCallback callback) throws IOException {
        ParcelReader reader = null;
        try {
            // The stream is opened on the descriptor returned by rewindAndGet, and the same
            // DecodeOptions are given both to the reader and to the callback.
            reader = new ParcelReader(new FileInputStream(((ParcelFileDescriptorRewinder)this.first).rewindAndGet()
                    .getFileDescriptor()), ((DecodeOptions)this.second));
            return callback.onDecode(reader, ((DecodeOptions)this.second));
        }
        finally {
            // Runs whether the callback returns or throws: the reader is released, and
            // rewindAndGet is called once more so that a later decode gets the descriptor rewound
            // again.
            if(reader != null) {
                reader.release();
            }

            ((ParcelFileDescriptorRewinder)this.first).rewindAndGet();
        }
    }

    /**
     * Wraps the caller's owner in an ExecutorCallback so results are delivered through the given
     * executor, while the session still posts on the handler stored in the CallbackInfo; returns
     * the sequence id from captureBurst.
     */
    public int captureBurst2(ArrayList list, Executor executor, ViewModelFactoryOwner owner) throws CameraAccessException {
        ExecutorCallback executorCallback = new ExecutorCallback(executor, owner);
        return ((CameraCaptureSession)this.first).captureBurst(list, executorCallback, ((CallbackInfo)this.second).handler);
    }

    /**
     * Double-checked lazy initialization locked on this. The first caller builds the path from the
     * app's files directory and persistence key; later callers get the cached File without taking
     * the lock. Example: key abc gives PersistedInstallation.abc.json in filesDir.
     */
    public final File getPersistedInstallationFile() {
        if(((File)this.first) == null) {
            synchronized(this) {
                if(((File)this.first) == null) {
                    ((AppInfo)this.second).ensureInitialized();
                    this.first = new File(((AppInfo)this.second).context
                            .getFilesDir(), "PersistedInstallation." + ((AppInfo)this.second).getPersistenceKey() + ".json");
                }
            }
        }

        return (File)this.first;
    }

    /**
     * Returns null both when no row has the given key and when that row's long_value is NULL; only
     * the first row is read.
     */
    public final Long queryPreferenceLong(String s) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, s);
        ((RoomDatabase)this.first).assertNotMainThread();
        Long result = null;
        // Whichever return path is taken, the finally block closes the cursor and releases the
        // query.
        Cursor cursor = ViewUtils.query(((RoomDatabase)this.first), query, false);
        try {
            if(cursor.moveToFirst()) {
                Long value = cursor.isNull(0) ? null : cursor.getLong(0);
                result = value;
                return result;
            }
            return result;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Serializes every response field to JSON, with the status converted to its numeric code. JSON
     * and IO failures are caught inside, so the method returns normally whether or not the file
     * was replaced.
     */
    public final void writePersistedInstallation(InstallationResponse response) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Fid", response.fid);
            jsonObject.put("Status", InstallationStatus.toCode(response.status));
            jsonObject.put("AuthToken", response.authToken);
            jsonObject.put("RefreshToken", response.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", response.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", response.expiresInSecs);
            jsonObject.put("FisError", response.fisError);

            ((AppInfo)this.second).ensureInitialized();
            // The data is written to a temp file in the same files directory and then renamed onto
            // the target, so this method never leaves the target half written.
            File file = File.createTempFile("PersistedInstallation", "tmp", ((AppInfo)this.second)
                    .context.getFilesDir());
            try(FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(jsonObject.toString().getBytes("UTF-8"));
            }
            catch(IOException ex) {
                // If the write fails, the partial temp file is deleted before the exception is
                // rethrown to the outer catch.
                file.delete();
                throw ex;
            }
            // renameTo reports failure by returning false, which is turned into an IOException
            // here.
            if(!file.renameTo(this.getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch(JSONException unused_ex) {
        }
        catch(IOException unused_ex) {
        }
    }

    /**
     * Must be called off the main thread. If insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls the insert back.
     */
    public final void insertRecord(TabAdapter record) {
        ((RoomDatabase)this.first).assertNotMainThread();
        ((RoomDatabase)this.first).beginTransaction();
        try {
            ((EntityInsertionAdapter)this.second).insert(record);
            ((RoomDatabase)this.first).setTransactionSuccessful();
        }
        finally {
            ((RoomDatabase)this.first).endTransaction();
        }
    }

    public final void onMessage(int i, Bundle bundle) {
        AnalyticsEventListener listener;
        String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);

        // A message with no name is ignored, and a missing params bundle is replaced by an empty
        // one before dispatch.
        String s = bundle.getString("name");
        if(s != null) {
            Bundle bundle1 = bundle.getBundle("params");
            if(bundle1 == null) {
                bundle1 = new Bundle();
            }

            // Events whose params carry _o equal to clx go to the listener in first, and all
            // others go to the one in second; if the chosen listener is null, the event is
            // dropped.
            if("clx".equals(bundle1.getString("_o"))) {
                listener = (AnalyticsEventListener) this.first;
            }
            else {
                listener = (AnalyticsEventListener) this.second;
            }

            if(listener != null) {
                listener.onEvent(s, bundle1);
            }
        }
    }

    /**
     * Reads the whole file into memory in 16 KiB chunks and parses it as JSON. A missing,
     * unreadable or malformed file falls back to an empty object, which yields null fid and
     * tokens, status index 0 and zero times.
     */
    public final InstallationResponse readPersistedInstallation() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject jsonObject;
        try {
            try(FileInputStream inputStream = new FileInputStream(this.getPersistedInstallationFile())) {
                while(true) {
                    int read = inputStream.read(buffer, 0, 16384);
                    if(read < 0) {
                        jsonObject = new JSONObject(outputStream.toString());
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
        }
        catch(IOException | JSONException unused_ex) {
            jsonObject = new JSONObject();
        }

        String fid = jsonObject.optString("Fid", null);
        int status = jsonObject.optInt("Status", 0);
        String authToken = jsonObject.optString("AuthToken", null);
        String refreshToken = jsonObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        String fisError = jsonObject.optString("FisError", null);
        InstallationResponseBuilder builder = new InstallationResponseBuilder();
        // The builder first gets defaults, then every field is overwritten from the parsed values,
        // and the stored Status integer indexes the array from statusValues(5). Example: a file
        // holding Fid x and Status 2 yields fid x, the element at index 2, null tokens and zero
        // times.
        builder.tokenCreationEpochInSecs = 0L;
        builder.setStatus(1);
        builder.expiresInSecs = 0L;
        builder.fid = fid;
        builder.setStatus(InstallationStatus.statusValues(5)[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    @Override
    public final void onReward(ATAdInfo info) {
        // The reward is forwarded only if a listener is registered on the adapter.
        AdListener2 listener = (AdListener2)((RewardedVideoAdapter)this.second)
                .listener;
        if(listener != null) {
            listener.onAdRewarded();
        }
    }

    @Override
    public final void onRewardedVideoAdClosed(ATAdInfo info) {
        ((RewardedVideoAdapter)this.second).onClosed();
    }

    @Override
    public final void onRewardedVideoAdFailed(AdError error) {
        int code;
        try {
            // A null error, or a code string that is not an integer, maps to 100. Example: code
            // 4001 gives 4001, and code abc gives 100.
            code = error == null ? 100 : Integer.parseInt(error.getCode());
        }
        catch(Exception unused_ex) {
            code = 100;
        }

        RewardedVideoAdapter adapter = (RewardedVideoAdapter)this.second;
        adapter.onLoadFailed(code, (error == null ? null : error.getDesc()));
    }

    /**
     * A placement id in first that the shared registry already holds fails the load with -10009,
     * and nothing is shown. Otherwise the ad's top ad info decides: if present, the placement is
     * recorded, its eCPM is reported and the ad is shown; if absent, the load fails with code 2.
     */
    @Override
    public final void onRewardedVideoAdLoaded() {
        // The registry is a static created on first use, so recorded placements are seen by every
        // handler instance; the second lookup below creates it the same way.
        if(AdConfigHolder.adRegistry == null) {
            AdConfigHolder.adRegistry = new LoadedAdRegistry();
        }

        LoadedAdRegistry registry = AdConfigHolder.adRegistry;
        if(registry instanceof LoadedAdRegistry) {
            String placementId = (String)this.first;
            if(registry.loadedPlacements.contains(placementId)) {
                ((RewardedVideoAdapter)this.second).onLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }

        ATRewardVideoAd ad = (ATRewardVideoAd)((RewardedVideoAdapter)this.second).ad;
        ATAdStatusInfo statusInfo;
        ATAdInfo topAdInfo;
        // A missing ad object and a null status both count as having no top ad info, which leads
        // to the code 2 failure.
        if(ad != null && (statusInfo = ad.checkAdStatus()) != null) {
            topAdInfo = statusInfo.getATTopAdInfo();
        }
        else {
            topAdInfo = null;
        }

        if(topAdInfo != null) {
            RewardedVideoAdapter adapter = (RewardedVideoAdapter)this.second;
            if(AdConfigHolder.adRegistry == null) {
                AdConfigHolder.adRegistry = new LoadedAdRegistry();
            }

            LoadedAdRegistry registry1 = AdConfigHolder.adRegistry;
            if(registry1 instanceof LoadedAdRegistry) {
                // The adapter's placement id is recorded before show, so a later loaded callback
                // whose first holds the same id fails with -10009.
                registry1.loadedPlacements.add(adapter.placementId);
            }

            adapter.reportPrice(topAdInfo.getEcpm());
            ((RewardedVideoAdapter)this.second).show();
        }
        else {
            ((RewardedVideoAdapter)this.second).onLoadFailed(2, "load failed");
        }
    }

    @Override
    public final void onRewardedVideoAdPlayClicked(ATAdInfo info) {
        ((RewardedVideoAdapter)this.second).onClick();
    }

    @Override
    public final void onRewardedVideoAdPlayEnd(ATAdInfo info) {
    }

    @Override
    public final void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
        int code;
        try {
            code = error == null ? 100 : Integer.parseInt(error.getCode());
        }
        catch(Exception unused_ex) {
            code = 100;
        }

        // Play failures use the same fallback code of 100 but go straight to the adapter's
        // listener as onShowFailed; they are dropped when no listener is set.
        AdCallback callback = (RewardedVideoAdapter)this.second;
        String desc = error == null ? null : error.getDesc();
        AdListener2 listener = (AdListener2)callback.listener;
        if(listener != null) {
            listener.onShowFailed(code, desc);
        }
    }

    @Override
    public final void onRewardedVideoAdPlayStart(ATAdInfo info) {
        ((RewardedVideoAdapter)this.second).onPlayStart();
        // Play start is reported before the bid info converted from the shown ad's info is
        // attached.
        BidInfo bidInfo = BidInfoConverter.toBidInfo(info);
        ((RewardedVideoAdapter)this.second).setBidInfo(bidInfo);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The ViewPager applies the insets itself first; if that consumes them, they are returned
        // unchanged.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if(applied.isConsumed()) {
            return applied;
        }

        ((Rect)this.first).left = applied.getSystemWindowInsetLeft();
        ((Rect)this.first).top = applied.getSystemWindowInsetTop();
        ((Rect)this.first).right = applied.getSystemWindowInsetRight();
        ((Rect)this.first).bottom = applied.getSystemWindowInsetBottom();

        // Each child is dispatched the full applied insets, not what an earlier child returned,
        // and each side keeps the smallest value any child left. Example: applied top 80, one
        // child returns top 0 and another 80, so the result's top is 0. With no children, the
        // applied values pass through.
        int childCount = ((ViewPager)this.second).getChildCount();
        for(int i = 0; i < childCount; ++i) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(((ViewPager)this.second)
                    .getChildAt(i), applied);
            ((Rect)this.first).left = Math.min(childInsets.getSystemWindowInsetLeft(), ((Rect)this.first).left);
            ((Rect)this.first).top = Math.min(childInsets.getSystemWindowInsetTop(), ((Rect)this.first).top);
            ((Rect)this.first).right = Math.min(childInsets.getSystemWindowInsetRight(), ((Rect)this.first).right);
            ((Rect)this.first).bottom = Math.min(childInsets.getSystemWindowInsetBottom(), ((Rect)this.first).bottom);
        }

        // Only the system window insets are replaced with the merged Rect; everything else is
        // copied from applied.
        WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(applied);
        builder.setSystemWindowInsets(Insets
                .of(((Rect)this.first).left, ((Rect)this.first).top, ((Rect)this.first).right, ((Rect)this.first).bottom));
        return builder.build();
    }

    /**
     * Wraps the callback in an ExecutorCallback just as captureBurst2 does, but for a repeating
     * request; returns the sequence id from setRepeatingRequest.
     */
    public int setRepeatingRequestWithExecutor(final CaptureRequest captureRequest,
            final Executor executor, final CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        return ((CameraCaptureSession) this.first).setRepeatingRequest(captureRequest,
                new ExecutorCallback(executor, callback),
                ((CallbackInfo) this.second).handler);
    }
}
