package app.fragment.strict

import androidx.fragment.app.Fragment

/** A fragment added again after it was removed, with the id [previousFragmentId] it had before. */
class FragmentReuseViolation(
  fragment: Fragment,
  val previousFragmentId: String
) : FragmentViolation(
  fragment,
  "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
