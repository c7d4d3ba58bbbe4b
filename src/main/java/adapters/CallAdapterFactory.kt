/*
 * Retrofit calls get for each service method's return type and adapts only Flow<T>. The adapter's
 * flow clones the call on every collection, suspends until the response arrives, then emits the
 * body, or throws HttpException on a non-2xx status or an exception on a null body.
 */
package adapters

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.HttpException
import retrofit2.awaitResponse

/** Lets service methods return Flow<T>: each collection runs the call once and emits its body. */
class CallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A raw Flow without a type argument also returns null, so Retrofit goes on to the next
        // factory.
        if (getRawType(returnType) != Flow::class.java || returnType !is ParameterizedType) return null
        return FlowCallAdapter<Any>(getParameterUpperBound(0, returnType))
    }

    private class FlowCallAdapter<T : Any>(private val bodyType: Type) : CallAdapter<T, Flow<T>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Flow<T> = flow {
            // A Retrofit Call runs only once, so cloning lets each new collection send its own
            // request.
            val response = call.clone().awaitResponse()
            if (!response.isSuccessful) throw HttpException(response)
            emit(response.body() ?: throw KotlinNullPointerException("Response body was null"))
        }
    }
}
