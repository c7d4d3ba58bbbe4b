/*
 * Tries to improve a download's file name from a network response. It fetches the url, takes a
 * name from the first element of the returned pair and, when c_2.A gives an empty result for that
 * name, builds a new name from the Content-Type header. The result is written into a shared
 * ObjectRef, so the caller sees it after the coroutine finishes. An exception at any step leaves
 * the ref as it was at that point.
 */
package app.download2;

import app.config.MediaUtils;
import app.download.VariantHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import http.HttpClient;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.network.ApiConfig;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ResolveMimeTypeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final String url;
   public final ObjectRef fileNameRef;

   public ResolveMimeTypeCoroutine(String url, ObjectRef fileNameRef, Continuation completion) {
      super(2, completion);
      this.url = url;
      this.fileNameRef = fileNameRef;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ResolveMimeTypeCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ResolveMimeTypeCoroutine(this.url, this.fileNameRef, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ObjectRef fileNameRef = this.fileNameRef;
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);

      try {
         HttpClient client = ApiConfig.httpClient;
         VariantHolder response = ApiConfig.fetchResponse(this.url);
         String fileName = MediaUtils.getFileNameFromUrl((String)response.first);
         // An address without a last path part keeps the caller's name, which then takes the
         // Content-Type's extension.
         if(fileName.length() > 0) {
            fileNameRef.element = fileName;
         }
         // The test uses the fetched name even when the ref kept the caller's name, but the new
         // name is built from the ref's current value.
         if(com.bumptech.glide.c_2.A(fileName).length() == 0) {
            String current = (String)fileNameRef.element;
            List contentTypes = (List)((Map)response.second).get("Content-Type");
            String contentType;
            // A missing header or a null first value gives an empty content type. An empty header
            // list throws from get(0) into the catch, which leaves the ref as the earlier step set
            // it.
            if(contentTypes == null || (contentType = (String)contentTypes.get(0)) == null) {
               contentType = "";
            }

            fileNameRef.element = MediaUtils.fileNameWithExtension(current, contentType);
         }
      } catch (Exception ignored) {
         // resolving the name is best effort; failures keep the current value
      }

      return Unit.INSTANCE;
   }
}
