package app.reflect

import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/** Wraps a WebView boundary handler in the support-library interface [clazz]. */
object BoundaryReflection {
    fun <T : Any> castTo(clazz: Class<T>, handler: InvocationHandler): T? =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler)
}
