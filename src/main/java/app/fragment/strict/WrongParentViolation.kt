/*
 * Violation for nesting a fragment into a parent fragment's view container without using the
 * parent's childFragmentManager; its message names both fragments and the container ID.
 */
package app.fragment.strict

import androidx.fragment.app.Fragment

class WrongParentViolation(
  fragment: Fragment,
  expectedParentFragment: Fragment,
  containerId: Int
) : FragmentViolation(
  fragment,
  buildString {
    append("Attempting to nest fragment ")
    append(fragment)
    append(" within the view of parent fragment ")
    append(expectedParentFragment)
    append(" via container with ID ")
    append(containerId)
    append(" without using parent's childFragmentManager")
  }
)
