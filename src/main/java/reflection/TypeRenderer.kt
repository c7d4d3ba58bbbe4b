package reflection

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Renders descriptor types with fully qualified names, as kotlin-reflect's ReflectionObjectRenderer
 * did before 2.x (which now renders KType only).
 */
object TypeRenderer {
    @JvmField
    val renderer: DescriptorRenderer = DescriptorRenderer.FQ_NAMES_IN_TYPES

    fun renderType(type: KotlinType): String = renderer.renderType(type)
}
