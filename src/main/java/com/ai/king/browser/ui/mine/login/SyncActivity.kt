/*
 * Shows the signed-in account's sync screen: name and avatar, plus buttons to sync now, open
 * settings, log out and unregister. initData subscribes to two message-bus channels keyed by class
 * names, each with its own SyncObserver. If PrefsStore holds a sync job that has not completed,
 * initData disables the sync button and spins the icon. Sync and log-out taps go to
 * SyncClickHandler with codes 0 and 4. Unregister shows the dialog and calls the view model
 * directly.
 */
package com.ai.king.browser.ui.mine.login

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import analytics.FlagHolder
import analytics.PurchaseRecord
import base.BaseActivity
import base.LoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus as MessageBus
import com.ai.king.browser.R
import com.bumptech.glide.Glide
import databinding.ActivitySyncBinding
import app.domain.BrowserSyncManager
import extensions.setOnSafeClick
import sync.PrefsStore
import app.sync.SyncViewModel
import app.sync.SyncClickHandler
import app.sync.SyncObserver
import app.sync.unregister

class SyncActivity : BaseActivity<ActivitySyncBinding>() {
    internal val viewModel: SyncViewModel by viewModels()
    internal var presenter: LoadingDialog? = null
    override fun initData() {
        // Observing with this activity as lifecycle owner ties both subscriptions to the screen's
        // lifecycle; codes 0 and 1 tell the two observers apart.
        MessageBus.get<Any>(FlagHolder::class.java.name).observe(this, SyncObserver(0, this))
        MessageBus.get<Any>(PurchaseRecord::class.java.name).observe(this, SyncObserver(1, this))
        // A sync still running: block the button and spin the icon
        PrefsStore.syncJob?.let { job ->
            if (!job.isCompleted) {
                binding.llSync.isEnabled = false
                // The rotation pivots on the icon's centre, going from 0 to 359 degrees.
                val rotate = RotateAnimation(
                    0f,
                    359f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotate.duration = 1000
                // It repeats forever at one turn per second; nothing in this class stops it.
                rotate.repeatCount = Animation.INFINITE
                binding.ivSyncIcon.startAnimation(rotate)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // If there is no enter response info, the header keeps the values set in the layout.
        BrowserSyncManager.getEnterRespInfo()?.let { data ->


            if ((data.id != null && data.id!! == -1L) || (data.type != null && data.type!! == 0)) {
                binding.tvUsername.setText(R.string.login_name)
                binding.avatar.setImageResource(R.drawable.default_ic_head)
            } else {
                binding.tvUsername.text = data.name
                // A null avatarUrl leaves the current image, an empty one shows the default head,
                // and any other value is loaded by Glide.
                if(data.avatarUrl != null){
                    if(data.avatarUrl!!.isEmpty()){
                        binding.avatar.setImageResource(R.drawable.default_ic_head)
                    }else {
                        Glide.with(binding.avatar).load(data.avatarUrl).into(binding.avatar)
                    }
                }

            }
        }
        // Sync now and Log out run SyncClickHandler (spinner; confirm, then the loading dialog).
        binding.llSync.setOnSafeClick(SyncClickHandler(0, this))

        binding.ivBack.setOnSafeClick {
            finish()
        }

        binding.llSyncSetting.setOnSafeClick {
            startActivity(Intent(this@SyncActivity, SyncSettingActivity::class.java))
        }
        // Log out uses the same handler class as Sync now, with code 4 choosing its behaviour.
        binding.llLogout.setOnSafeClick(SyncClickHandler(4, this))
        binding.llUnregister.setOnSafeClick {
            presenter?.show()
            viewModel.unregister()
        }
    }

    override fun createBinding() = ActivitySyncBinding.inflate(layoutInflater)

    private companion object {
        internal const val DEFAULT_FLAG = 0
    }
}
