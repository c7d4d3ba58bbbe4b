/*
 * Retrofit service with one suspend call. It POSTs an AdConfigResponse as the body to /dbid and
 * resumes with a DbIdResponse.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import kotlin.coroutines.Continuation;

public interface DbIdService {

    @POST("/dbid")
    @Nullable
    Object requestDbId(@Body @NotNull AdConfigResponse request, @NotNull Continuation<? super DbIdResponse> completion);
}
