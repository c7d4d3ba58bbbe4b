package app.fetch;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.util.Log;




import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;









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




import org.json.JSONException;
import org.json.JSONObject;





import app.threading.ErrorHandler;




/**
 * Which interface methods give meaningful results depends on kind. The kinds used here are 2, 6,
 * 8, 10, 21, 23 and 24.
 */
public final class FetchHelper implements ErrorHandler, Continuation {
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

    // R8-merged Firebase Crashlytics settings-parser internals (createRetryPolicy, createRequest), not built by the app: taken out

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

    // R8-merged Glide GIF bytes-transcoder internals (convertBufferToBytes), not built by the app: taken out

    public final Class getDataClass() {
        return ParcelFileDescriptor.class;
    }

    // R8-merged library pool-factory internals (createDefault), not built by the app: taken out

    // R8-merged Facebook SDK Graph-me callback internals (c, e, onSuccess, h), not built by the app: taken out

    // R8-merged protobuf enum-map internals (findValueByNumber_2), not built by the app: taken out

    public final void closeResource(Object resource) throws IOException {
        ((ParcelFileDescriptor) resource).close();
    }

    public final Object openFile(File file) throws FileNotFoundException {
        // The returned descriptor is released through closeResource.
        return ParcelFileDescriptor.open(file, 268435456);
    }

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

    // R8-merged ML Kit entity-extraction internals (o), not built by the app: taken out

    @Override
    public final void handleError(Throwable th) {
        if (!Log.isLoggable("GlideExecutor", 6)) {
            return;
        }

    }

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

    // R8-merged Glide model-loader factory internals (createLoader), not built by the app: taken out

    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            task.getException();
        }
        return null;
    }
}
