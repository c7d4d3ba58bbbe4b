/*
 * Drives the launch screen's welcome animations, with type choosing the role: 0 fades in the safe
 * text, 1 fades in the progress bar, and any other value handles the end of the main welcome
 * animation. That case starts both fades when needsConsent is false. Otherwise it shows the agree
 * button, its animator and the policy links, first asking for notification permission on API 33+.
 * End handlers act only while the activity is neither destroyed nor finishing.
 */
package app.launch

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Build
import android.view.View
import analytics.Analytics
import androidx.core.app.ActivityCompat
import app.config.KvStore
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.R
import com.ai.king.browser.util.addObserver
import dj.o_2
import androidx.core.content.ContextCompat

class WelcomeAnimListener(
  private val delegate: LaunchActivity,
  private val type: Int
) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    when (type) {
      0 -> {
        super.onAnimationStart(animation)

        delegate.binding.tvBomSafe.visibility = View.VISIBLE

        // Made visible at alpha 0 so the fade to 1 that starts with it begins from fully
        // transparent.
        delegate.binding.tvBomSafe.alpha = 0f
      }
      1 -> {
        super.onAnimationStart(animation)

        delegate.binding.progressbar.visibility = View.VISIBLE

        delegate.binding.progressbar.alpha = 0f
      }
      else -> {
        super.onAnimationStart(animation)
      }
    }
  }

  override fun onAnimationEnd(animation: Animator) {
    when (type) {
      0 -> {
        super.onAnimationEnd(animation)

        if (!delegate.isDestroyed && !delegate.isFinishing) {
          val safeText = delegate.binding.tvBomSafe

          safeText.start()
        }
      }
      1 -> {
        super.onAnimationEnd(animation)

        if (!delegate.isDestroyed && !delegate.isFinishing) {
          if (!BaseApplication.isAdsEnabled) {
            // With ads disabled, loading is not started here; only the flag is set.
            delegate.resumedFromNotification = true
          } else {
            delegate.startLoading()
          }
        }
      }
      else -> {
        super.onAnimationEnd(animation)

        if (!delegate.isDestroyed && !delegate.isFinishing) {
          if (!delegate.needsConsent) {
            delegate.requestConsent()

            if (!BaseApplication.isAdsEnabled) {
              delegate.resumedFromNotification = true
            } else {
              val agreeButton = delegate.binding.btnAgree

              agreeButton.visibility = View.GONE

              val flowLayout = delegate.binding.flowlayout

              flowLayout.visibility = View.GONE

              val safeText = delegate.binding.tvBomSafe

              // The two fades start together, 500 ms for the safe text and 800 ms for the progress
              // bar, so the type 1 end, and with it loading, comes about 300 ms later.
              val setDuration = safeText.animate().setDuration(500)
              val alpha = setDuration.alpha(1f)
              val safeTextListener = WelcomeAnimListener(delegate, 0)

              alpha.setListener(safeTextListener).start()

              val progress = delegate.binding.progressbar

              val progressAnim = progress.animate()

              val setDuration1 = progressAnim.setDuration(800)

              val progressBar = setDuration1.alpha(1f)

              val progressListener = WelcomeAnimListener(delegate, 1)

              progressBar.setListener(progressListener).start()
            }
          } else {
            val activity = BaseApplication.currentActivity

            var needsPermission = false

            // The notification permission exists only from API 33, and the request also needs a
            // current activity to come from.
            if (Build.VERSION.SDK_INT >= 33 && activity != null) {
              val permissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)

              // -1 is PackageManager.PERMISSION_DENIED; 1444 is the request code the activity
              // receives in its permission result.
              if (permissionState == -1) {
                val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

                ActivityCompat.requestPermissions(activity, permissions, 1444)

                KvStore.put(1, "CHECK_NOTIFY_33_COUNT")

                needsPermission = true
              }

              // Written whenever the API 33 check runs, whether or not permission was requested.
              KvStore.put(false, "FIRST_CHECK_NOTIFY")
            }

            if (needsPermission) {
              // While a permission dialog is pending, requestConsent is not called; only the flag
              // is set.
              delegate.needsNotifyPermission = true
            } else {
              delegate.requestConsent()
            }

            val welcome = "Kib_Welcome_pg_show"

            Analytics.reportEvent(welcome)

            KvStore.put(true, "IS_AGREE")

            val agreeButton = delegate.binding.btnAgree

            agreeButton.visibility = View.VISIBLE

            val animatorRes = R.animator.bottom_left_to_top_right_btn

            val loaded = AnimatorInflater.loadAnimator(delegate, animatorRes)

            val animatorSet = loaded as AnimatorSet

            // Kept on the activity so the agree click can remove its listeners and cancel it.
            delegate.buttonAnimator = animatorSet

            animatorSet.setTarget(delegate.binding.btnAgree)

            animatorSet.addObserver(delegate.lifecycle)

            val buttonAnimator = delegate.buttonAnimator

            buttonAnimator?.start()

            val flowLayout = delegate.binding.flowlayout

            flowLayout.visibility = View.VISIBLE

            val privacyPolicy = delegate.binding.tvPrivacyPolicy

            val privacyListener = WelcomeClickListener(delegate, 0)

            // Click handlers: type 0 opens the privacy page, 1 the terms page, and 2 runs the
            // agree flow.
            o_2.q0(privacyPolicy, privacyListener)

            val service = delegate.binding.tvService

            val serviceListener = WelcomeClickListener(delegate, 1)

            o_2.q0(service, serviceListener)

            val agree = delegate.binding.btnAgree

            val agreeListener = WelcomeClickListener(delegate, 2)

            o_2.q0(agree, agreeListener)
          }
        }
      }
    }
  }
}
