package applicability

import java.lang.annotation.ElementType
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.KotlinTarget
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper

/** The Kotlin targets of each Java @Target name ("METHOD" to FUNCTION, getters and setters), as kotlin-reflect maps them. */
object ApplicabilityTypes {
    @JvmField
    val byName: Map<String, Set<KotlinTarget>> = ElementType.values().associate {
        it.name to JavaAnnotationTargetMapper.INSTANCE.mapJavaTargetArgumentByName(it.name)
    }
}
