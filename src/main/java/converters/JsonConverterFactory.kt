/*
 * Connects one Gson to Retrofit in both directions: every request for a converter goes to a
 * GsonConverterFactory built from that Gson, so request and response bodies share its adapters and
 * settings.
 */
package converters

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Reads and writes request and response bodies as JSON with the given Gson. */
class JsonConverterFactory(gson: Gson) : Converter.Factory() {
    private val gsonFactory = GsonConverterFactory.create(gson)

    /**
     * Gson's factory gives a converter for any type, so a converter factory added after this one
     * is not reached.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        gsonFactory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
