package http;

import okhttp3.OkHttpClient;

/** The app's OkHttp client, built from the settings a {@link ChangeInfo} collected. */
public class HttpClient extends OkHttpClient {
    public HttpClient(ChangeInfo changeInfo) {
        super(changeInfo.getBuilder());
    }
}
