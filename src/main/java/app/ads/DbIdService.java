package app.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DbIdService {

    /**
     * Suspending POST to /dbid. The result arrives through the continuation.
     */
    @POST("/dbid")
    @Nullable
    Object requestDbId(@Body @NotNull AdConfigResponse request, @NotNull suspension.Continuation2<? super DbIdResponse> completion);
}
