/*
 * Applies strict-mode rules to fragments. findPolicy picks the policy that governs a fragment,
 * isReuseViolation checks that policy's per-class allowances, and runPenalty logs the violation,
 * throws it, or both, as the policy's flags require. checkFragmentReuse chains these calls in that
 * order for a reused fragment. The Suppress annotation lets the code read the library's internal
 * members strictModePolicy and mAllowedViolations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package app.fragment.strict

import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.strictmode.FragmentStrictMode.Flag as ViolationType

object FragmentStrictMode {
  @JvmField
  val DEFAULT_POLICY = StrictPolicy.DEFAULT_POLICY

  // Walks up the parent chain and returns the first policy set on an added fragment's manager
  @JvmStatic
  fun findPolicy(fragment: Fragment?): StrictPolicy {
    var current: Fragment? = fragment
    while (current != null) {
      if (current.isAdded) {
        val fragmentManager = current.parentFragmentManager
        val policy = fragmentManager.strictModePolicy
        if (policy != null) {
          // Copies the library policy's flags and allowances into a StrictPolicy; the nearest
          // qualifying ancestor takes precedence over those further up.
          return StrictPolicy(policy.flags, policy.mAllowedViolations)
        }
      }
      current = current.parentFragment
    }
    // DEFAULT_POLICY has no flags, so callers detect and penalise nothing.
    return DEFAULT_POLICY
  }

  @JvmStatic
  fun runPenalty(
    policy: StrictPolicy,
    violation: FragmentViolation
  ) {
    val fragment = violation.fragment
    val message = fragment.javaClass.name
    if (policy.flags.contains(ViolationType.PENALTY_LOG)) {
      Log.d(FragmentManager.TAG, "Policy violation in $message", violation)
    }
    if (policy.flags.contains(ViolationType.PENALTY_DEATH)) {
      val runnable = Runnable { throw violation }
      // parentFragmentManager is unavailable on a fragment that is not added, so the violation is
      // thrown at once on the calling thread.
      if (!fragment.isAdded) {
        runnable.run()
        return
      }
      val handler = fragment.parentFragmentManager.host.handler
      // On the host's looper thread the violation is thrown directly; from any other thread the
      // throw is posted so the crash happens on that looper.
      if (handler.looper == Looper.myLooper()) {
        runnable.run()
      } else {
        handler.post(runnable)
      }
    }
  }

  @JvmStatic
  fun logViolation(violation: FragmentViolation) {
    val level = 3
    if (FragmentManager.isLoggingEnabled(level)) {
      violation.fragment.javaClass
    }
  }

  @JvmStatic
  fun checkFragmentReuse(fragment: Fragment, previousFragmentId: String) {
    val violation = FragmentReuseViolation(fragment, previousFragmentId)
    logViolation(violation)
    val strictPolicy = findPolicy(fragment)
    if (strictPolicy.flags.contains(ViolationType.DETECT_FRAGMENT_REUSE)) {
      // The penalty runs only when reuse detection is on and the fragment class has no allowance
      // covering this violation.
      if (isReuseViolation(strictPolicy, fragment.javaClass, FragmentReuseViolation::class.java)) {
        runPenalty(strictPolicy, violation)
      }
    }
  }

  @JvmStatic
  fun isReuseViolation(
    policy: StrictPolicy,
    fragmentClass: Class<*>,
    violationClass: Class<*>
  ): Boolean {
    val name = fragmentClass.name
    // A fragment class with no entry is never exempt.
    val allowedClasses = policy.allowedViolations[name] ?: return true
    // An allowance for the violation's direct superclass also exempts it, unless that superclass
    // is FragmentViolation itself; so allowing FragmentViolation does not exempt every violation.
    if (violationClass.superclass != FragmentViolation::class.java) {
      val superclass = violationClass.superclass
      if (allowedClasses.contains(superclass)) {
        return false
      }
    }
    return !allowedClasses.contains(violationClass)
  }
}
