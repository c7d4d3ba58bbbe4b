package yc;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

/** Static kotlin-reflect type helpers the decompiled type-enhancement code calls under an obfuscated name. */
public final class b_2 {
    private b_2() {
    }

    /** createProjection: a projection of the type with the given variance, as seen from the parameter. */
    public static TypeProjection n(KotlinType type, Variance kind, TypeParameterDescriptor parameter) {
        return TypeUtilsKt.createProjection(type, kind, parameter);
    }

    /** KotlinType.isError. */
    public static boolean A(KotlinType type) {
        return KotlinTypeKt.isError(type);
    }
}
