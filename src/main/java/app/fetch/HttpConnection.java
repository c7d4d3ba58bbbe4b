/*
 * Wraps an HttpURLConnection so it can be closed and checked for failure. The only constructor
 * shown stores the connection with kind 0, and close disconnects it. getErrorMessage returns null
 * for a 2xx response; otherwise it returns a message built from the URL, the status code and any
 * error-stream body.
 */
package app.fetch;

import com.google.android.gms.common.internal.Preconditions;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicReference;

import com.airbnb.lottie.utils.Logger;

public final class HttpConnection implements Closeable {
    /**
     * Chooses the close behaviour; the constructor shown sets it to 0.
     */
    public final int kind;
    public final Object source;

    // R8-merged library internals (kind 1, a blocking executor's owner claim), not built by the app: taken out

    public HttpConnection(HttpURLConnection httpUrlConnection) {
        this.kind = 0;
        this.source = httpUrlConnection;
    }

    @Override
    public final void close() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                ((HttpURLConnection) obj).disconnect();
                return;
            default:
                // R8-merged library internals (kind 1, releasing a blocking executor), not built by the app: taken out
                return;
        }
    }

    public final String getErrorMessage() {
        HttpURLConnection urlConnection = (HttpURLConnection) this.source;
        int responseCode;
        try {
            boolean z = true;
            // Integer division by 100 maps every 2xx code to 2, so a 204 passes and a 404 (404 /
            // 100 = 4) counts as a failure.
            if (!(urlConnection.getResponseCode() / 100 == 2)) {
                z = false;
            }
            responseCode = z ? 1 : 0;
        } catch (IOException ignore) {
            responseCode = 0;
        }
        if (responseCode == 0) {
            try {
                StringBuilder sb = new StringBuilder();
                sb = sb.append("Unable to fetch ").append(((HttpURLConnection) this.source).getURL()).append(". Failed with ").append(((HttpURLConnection) this.source).getResponseCode()).append("\n");
                HttpURLConnection urlConnection2 = (HttpURLConnection) this.source;
                // Without an error stream, the message holds only the header line ending in a
                // newline.
                if (urlConnection2.getErrorStream() == null) {
                    return sb.toString();
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection2.getErrorStream()));
                StringBuilder body = new StringBuilder();
                try {
                    // Reads until readLine returns null and appends '\n' after each line, so the
                    // body keeps its line breaks.
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        body.append(line);
                        body.append('\n');
                    }
                } finally {
                    // A failure while closing is ignored so it does not replace the body already
                    // read or an exception thrown while reading.
                    try {
                        reader.close();
                    } catch (Exception ignore) {
                    }
                }
                sb = sb.append(body.toString());
                return sb.toString();
            }
            catch (IOException e) {
                Logger.error("get error failed ", e);
                return e.getMessage();
            }
        }
        // Null is returned only for a 2xx response.
        return null;
    }
}
