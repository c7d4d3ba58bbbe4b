package app.fetch;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.f_2;

import arrays.ArraySlice;

import buffers.BufferUtils;

import com.bumptech.glide.manager.g_2;
import com.facebook.d0_2;
import com.facebook.internal.f0_2;
import com.facebook.internal.o_2;
import com.facebook.k_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.protobuf.u6_2;
import com.google.protobuf.v6_2;

import components.Registrar;

import config.SessionLimits;

import decoder.FrameDecoder;

import app.delegate.DelegatingAdapter;

import detection.ModelRegistry;
import detection.ModelTask;

import engine.ResourceHolder;

import flags.FeatureFlags;

import gif.GifImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import loader.BookmarkDefaults;
import loader.ControlsHost;
import loader.Factory;
import loader.FindResultListener;
import loader.JsBridge;
import loader.MappedLoader;
import loader.SourceLoader;
import loader.StreamLoader;

import menu.OptionsMenuListener;

import options.LoadOptions;

import org.json.JSONException;
import org.json.JSONObject;

import resource.BrowserFragment;
import resource.ChangeInfo;

import scheduling.Scheduler;

import settings.SettingsData;
import settings.SettingsParser;

import shared.SharedValues;

import app.threading.ErrorHandler;

import ui.EditNameDialog;
import ui.LoadedPlacements;

import values.ValueHolder;

import supply.ValueSupplier;

/**
 * Which interface methods give meaningful results depends on kind. The kinds used here are 2, 6,
 * 8, 10, 21, 23 and 24.
 */
public final class FetchHelper implements ErrorHandler, Factory, FindResultListener, ChangeInfo, Scheduler, g_2, ValueSupplier, f0_2, o_2, Registrar, v6_2, Continuation, SettingsParser {
    // Selects which of the implemented behaviours this instance provides.
    public int kind;

    public FetchHelper(int i) {
        this.kind = i;
    }

    public FetchHelper(JSONObject json, int i) throws JSONException {
        this.kind = i;
        // The values are read and discarded, so this only validates. getInt and getLong throw
        // JSONException when a key is missing or not numeric. Kind 2 expects a time window, and
        // every other kind expects a discount.
        if (i != 2) {
            json.getInt("percentageDiscount");
            return;
        }
        json.getLong("startTimeMillis");
        json.getLong("endTimeMillis");
    }

    public FetchHelper() {
        // Defaults to kind 10, under which the extractor and retriever setters expect an
        // AssetFileDescriptor.
        this(10);
    }

    public static SettingsData createRetryPolicy(FetchHelper fetchHelper) {
        SessionLimits triesWithBackoff = new SessionLimits(8, 4);
        FeatureFlags dataFormat = new FeatureFlags(true, false, false);
        // One hour ahead: 3,600,000 ms = 60 × 60 × 1000. All other arguments are constants, so
        // results differ only in this deadline.
        long serverDeadline = System.currentTimeMillis() + 3600000;
        return new SettingsData(serverDeadline, triesWithBackoff, dataFormat, 10.0, 1.2, 60);
    }

    public static HttpConnection openConnection2(String input) throws IOException {
        URL url = new URL(input);
        // The connection is instrumented for Firebase Performance monitoring. connect() throws on
        // failure before any wrapper exists. Once this returns, the caller must close the
        // HttpConnection to disconnect.
        HttpURLConnection connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpConnection(connection);
    }

    @Override
    public final ResourceHolder convertBufferToBytes(ResourceHolder resource, LoadOptions options) {
        // Works on a read-only view so the decoder's buffer position and contents are not touched.
        ByteBuffer byteBuffer = ((FrameDecoder) ((GifImage) resource.get()).state.frameLoader.decoder).data.asReadOnlyBuffer();
        AtomicReference bufferRef = BufferUtils.BUFFER_REF;
        ArraySlice slice;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            slice = new ArraySlice(array, arrayOffset, limit, 3);
        } else {
            slice = null;
        }
        // Use the backing array directly only when it covers the whole buffer; otherwise copy.
        byte[] bytes;
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
            bytes = byteBuffer.array();
        } else {
            ByteBuffer byteBuffer2 = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[byteBuffer2.limit()];
            ((Buffer) byteBuffer2).position(0);
            byteBuffer2.get(bytes);
        }
        return new BrowserFragment(bytes);
    }

    @Override
    public final Class getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final Object createDefault() {
        // Kind 21 returns one shared value; every other kind returns a fresh holder on each call.
        switch (this.kind) {
            case 21:
                return SharedValues.DEFAULT_VALUE;
            default:
                return new ValueHolder(0);
        }
    }

    @Override
    public final void c(Activity activity) {
    }

    @Override
    public final void e(JSONObject jSONObject) {
        d0_2 profile;
        String userId = jSONObject.optString("id");
        if (userId == null) {
            return;
        }
        String linkUri = jSONObject.optString("link");
        String str = jSONObject.optString("first_name");
        String str2 = jSONObject.optString("middle_name");
        String str3 = jSONObject.optString("last_name");
        String str4 = jSONObject.optString("name");
        profile = new d0_2(userId, str, str2, str3, str4, linkUri != null ? Uri.parse(linkUri) : null);
        com.facebook.f0_2.e().n(profile, true);
    }

    @Override
    public final void onSuccess(Object object) {
    }

    @Override
    public final u6_2 findValueByNumber_2(int i) {
        // Kind 23 maps 0, 1 and 2 to STRING, BOOL and INT64, and any other number to null.
        switch (this.kind) {
            case 23:
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            return null;
                        }
                        return LoadedPlacements.INT64;
                    }
                    return LoadedPlacements.BOOL;
                }
                return LoadedPlacements.STRING;
            case 24:
                return EditNameDialog.forNumber(i);
            default:
                return OptionsMenuListener.forNumber(i);
        }
    }

    @Override
    public final SettingsData createRequest(FetchHelper fetchHelper, JSONObject jSONObject) {
        return FetchHelper.createRetryPolicy(fetchHelper);
    }

    @Override
    public final void h(k_2 error) {
        Parcelable.Creator<d0_2> creator = d0_2.CREATOR;
        Objects.toString(error);
    }

    @Override
    public final void closeResource(Object resource) throws IOException {
        ((ParcelFileDescriptor) resource).close();
    }

    @Override
    public final Object openFile(File file) throws FileNotFoundException {
        // The returned descriptor is released through closeResource.
        return ParcelFileDescriptor.open(file, 268435456);
    }

    @Override
    public final void setDataSource(MediaExtractor extractor, Object source) throws IOException {
        // Kind 10 needs an AssetFileDescriptor, and its offset and length limit reading to the
        // asset's slice of the file. Other kinds need a ParcelFileDescriptor. A mismatch fails the
        // cast.
        switch (this.kind) {
            case 10:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) source;
                extractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                break;
            default:
                extractor.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                break;
        }
    }

    @Override
    public final void o(boolean value) {
        // Only a true value starts the address-detection task.
        if (!value) {
            return;
        }

        ModelTask task = (ModelTask) ModelRegistry.TASKS.get("DATA_DETECTION_ADDRESS");
        task.execute(new f_2(this, 24));
    }

    @Override
    public final void handleError(Throwable th) {
        if (!Log.isLoggable("GlideExecutor", 6)) {
            return;
        }

    }

    @Override
    public final void setRetrieverSource(MediaMetadataRetriever retriever, Object source) {
        // Same source rules as setDataSource: kind 10 reads an asset slice, and other kinds read
        // the whole descriptor.
        switch (this.kind) {
            case 10:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) source;
                retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                break;
            default:
                retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                break;
        }
    }

    @Override
    public final ControlsHost createLoader(BookmarkDefaults bookmarkDefaults) {
        // Kind 6 builds a source loader over this instance, and kind 8 maps Uri to
        // AssetFileDescriptor. Any other kind loads an InputStream.
        switch (this.kind) {
            case 6:
                return new SourceLoader(new DelegatingAdapter(this), 0);
            case 8:
                return new MappedLoader(bookmarkDefaults.build(Uri.class, AssetFileDescriptor.class), 0);
            default:
                return new StreamLoader(bookmarkDefaults.build(JsBridge.class, InputStream.class));
        }
    }

    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            task.getException();
        }
        return null;
    }
}
