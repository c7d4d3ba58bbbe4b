// Static helpers the decompiled code calls under an obfuscated name: kotlin.jvm.internal.Reflection.
package dj;

import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KMutableProperty1;

public final class f0_2 {
    private f0_2() {
    }

    // Reflection.getOrCreateKotlinClass
    public static KClass a(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }

    // Reflection.mutableProperty1
    public static KMutableProperty1 b(MutablePropertyReference1 reference) {
        return Reflection.mutableProperty1(reference);
    }
}
