/*
 * Pairs a set of strict-mode flags with the violation classes allowed for each fragment class,
 * keyed by class name. The allowances are copied into the policy's own insertion-ordered map at
 * construction.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package app.fragment.strict

import androidx.fragment.app.strictmode.FragmentStrictMode.Flag as ViolationType
import java.util.LinkedHashMap

class StrictPolicy(
  val flags: Set<ViolationType>,
  allowedViolations: Map<String, Set<Class<*>>>
) {
  val allowedViolations: MutableMap<String, Set<Class<*>>> = LinkedHashMap()

  init {
    this.allowedViolations.putAll(allowedViolations)
  }

  companion object {
    @JvmField
    val DEFAULT_POLICY = StrictPolicy(emptySet(), emptyMap())
  }
}
