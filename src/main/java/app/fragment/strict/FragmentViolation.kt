/*
 * Base for fragment violations, carrying the offending fragment as a RuntimeException.
 */
package app.fragment.strict

import androidx.fragment.app.Fragment

abstract class FragmentViolation(
  val fragment: Fragment,
  message: String?
) : RuntimeException(message)
