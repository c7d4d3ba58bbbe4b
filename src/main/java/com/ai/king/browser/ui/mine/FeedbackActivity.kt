/*
 * Runs the feedback form: a content field, an email field, up to three attached images and a
 * submit button. inflateBinding checks each required view in turn. initViews gathers the three
 * image slots into parallel lists and routes clicks, text changes and email focus to
 * FeedbackClickAction, FeedbackTextWatcher and FocusListener, each keyed by an index. Picked
 * images come back through imagePicker's ResultDispatcher, imageUris holds one Uri per slot, and
 * updateImageCount shows how many slots are filled. Submit is enabled only while both fields have
 * text.
 */
package com.ai.king.browser.ui.mine

import androidx.viewbinding.ViewBinding
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import base.LoadingDialog
import androidx.activity.result.contract.ActivityResultContracts
import callbacks.DispatchFunction0
import com.ai.king.browser.R
import com.google.android.material.imageview.ShapeableImageView
import app.databinding.ActivityFeedbackBinding
import app.browser.history.FocusListener
import app.coroutine.CoroutineLauncher
import app.dispatch3.ActivityRef
import kotlin.Lazy
import results.ResultDispatcher
import app.browser.settings.FeedbackClickAction
import app.browser.settings.FeedbackTextWatcher
import app.browser.settings.SettingsViewModel
import statusbar.StatusBarUtils
import app.config.ShowKeyboardCoroutine
import util.ViewUtils

class FeedbackActivity : BaseActivity<ViewBinding>() {

    @JvmField
    var loadingDialog: LoadingDialog? = null
    var pendingUploads: Int = 0
    /**
     * Built on first access by DispatchFunction0, with this activity and index 8.
     */
    val lazyFeedbackRepo: Lazy<*> = lazy(DispatchFunction0(this, 8))
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes.
     */
    val viewModel: SettingsViewModel by viewModels()

    /** The Google account picker fills the email field only when the device has a Google account to offer. */
    val accountPickerEnabled: Lazy<Boolean> = lazy {
        // Computed once on first access, so an account added later while the screen is open is not
        // seen.
        android.accounts.AccountManager.get(this).getAccountsByType("com.google").isNotEmpty()
    }

    /**
     * Holds the image previews ivImg1 to ivImg3. Indexes 0 to 2 match the same slots in
     * imageContainers and deleteButtons.
     */
    val deleteIconViews = ArrayList<ShapeableImageView>()
    val imageContainers = ArrayList<ConstraintLayout>()
    val deleteButtons = ArrayList<AppCompatImageView>()
    /**
     * Three slots, one per image. A null slot is empty, and updateImageCount counts only the
     * non-null ones.
     */
    val imageUris = arrayOfNulls<Uri>(3)

    init {
        for (index in imageUris.indices) {
            imageUris[index] = null
        }
    }

    /**
     * Registered as a field initializer, before the activity starts, as the Activity Result API
     * requires. The picked content Uri goes to ResultDispatcher with index 12.
     */
    val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent(), ResultDispatcher(this, 12))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 998 are handled here; the superclass call above sees every
        // result.
        if (requestCode == 998) {
            val binding = binding as ActivityFeedbackBinding
            if (resultCode == RESULT_OK) {
                // A missing authAccount extra becomes an empty string, so the field is cleared and
                // the cursor placed at 0.
                val authAccount = data?.getStringExtra("authAccount").orEmpty()
                binding.etEmail.setText(authAccount)
                binding.etEmail.setSelection(authAccount.length)
            } else {
                val emailInput: View = binding.etEmail
                emailInput.requestFocus()
                // Focus is requested first, then ShowKeyboardCoroutine is launched on the IO scope
                // to bring up the keyboard for the email field.
                CoroutineLauncher.launch(
                    ViewUtils.getIoScope(),
                    null,
                    ShowKeyboardCoroutine(this, emailInput, null),
                    3
                )
            }
        }
    }

    /**
     * Sixteen child lookups run in order, including a LinearLayout the binding does not keep. id
     * names the first missing view in the exception.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558434, null, false)
        var id = 2131362354
        val clImg1 = ViewUtils.findChildViewById(2131362354, view) as ConstraintLayout?
        if (clImg1 != null) {
            id = 2131362355
            val clImg2 = ViewUtils.findChildViewById(2131362355, view) as ConstraintLayout?
            if (clImg2 != null) {
                id = 2131362356
                val clImg3 = ViewUtils.findChildViewById(2131362356, view) as ConstraintLayout?
                if (clImg3 != null) {
                    id = 2131362484
                    val etContent = ViewUtils.findChildViewById(2131362484, view) as AppCompatEditText?
                    if (etContent != null) {
                        id = 2131362485
                        val etEmail = ViewUtils.findChildViewById(2131362485, view) as AppCompatEditText?
                        if (etEmail != null) {
                            id = 2131362691
                            val ivBack = ViewUtils.findChildViewById(2131362691, view) as AppCompatImageView?
                            if (ivBack != null) {
                                id = 2131362704
                                val ivDelImg1 = ViewUtils.findChildViewById(2131362704, view) as AppCompatImageView?
                                if (ivDelImg1 != null) {
                                    id = 2131362705
                                    val ivDelImg2 = ViewUtils.findChildViewById(2131362705, view) as AppCompatImageView?
                                    if (ivDelImg2 != null) {
                                        id = 2131362706
                                        val ivDelImg3 = ViewUtils.findChildViewById(2131362706, view) as AppCompatImageView?
                                        if (ivDelImg3 != null) {
                                            id = 2131362739
                                            val ivImg1 = ViewUtils.findChildViewById(2131362739, view) as ShapeableImageView?
                                            if (ivImg1 != null) {
                                                id = 2131362740
                                                val ivImg2 = ViewUtils.findChildViewById(2131362740, view) as ShapeableImageView?
                                                if (ivImg2 != null) {
                                                    id = 2131362741
                                                    val ivImg3 = ViewUtils.findChildViewById(2131362741, view) as ShapeableImageView?
                                                    if (ivImg3 != null) {
                                                        id = 2131362916
                                                        if ((ViewUtils.findChildViewById(2131362916, view) as LinearLayout?) != null) {
                                                            id = 2131363540
                                                            val tvImageCount = ViewUtils.findChildViewById(2131363540, view) as TextView?
                                                            if (tvImageCount != null) {
                                                                id = 2131363616
                                                                val tvSubmit = ViewUtils.findChildViewById(2131363616, view) as TextView?
                                                                if (tvSubmit != null) {
                                                                    id = 2131363646
                                                                    val tvHeader = ViewUtils.findChildViewById(2131363646, view) as TextView?
                                                                    if (tvHeader != null) {
                                                                        // The inflated root must itself be a LinearLayout,
                                                                        // or this cast throws.
                                                                        return ActivityFeedbackBinding(
                                                                            view as LinearLayout,
                                                                            clImg1,
                                                                            clImg2,
                                                                            clImg3,
                                                                            etContent,
                                                                            etEmail,
                                                                            ivBack,
                                                                            ivDelImg1,
                                                                            ivDelImg2,
                                                                            ivDelImg3,
                                                                            ivImg1,
                                                                            ivImg2,
                                                                            ivImg3,
                                                                            tvImageCount,
                                                                            tvSubmit,
                                                                            tvHeader
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun updateImageCount() {
        // With two of the three slots filled, the label reads 2/3.
        val count = imageUris.count { it != null }
        (binding as ActivityFeedbackBinding).tvImageCount.text = "$count/${imageUris.size}"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val binding = binding as ActivityFeedbackBinding
        StatusBarUtils.setColor(this, getColor(R.color.feedback_text_primary))

        // All three lists are filled in the same slot order, so index i refers to the same image
        // in each list.
        imageContainers.add(binding.clImg1)
        imageContainers.add(binding.clImg2)
        imageContainers.add(binding.clImg3)

        deleteIconViews.add(binding.ivImg1)
        deleteIconViews.add(binding.ivImg2)
        deleteIconViews.add(binding.ivImg3)

        deleteButtons.add(binding.ivDelImg1)
        deleteButtons.add(binding.ivDelImg2)
        deleteButtons.add(binding.ivDelImg3)

        // Each clickable view gets its own FeedbackClickAction index: back 0, image slots 1 to 3,
        // delete buttons 4 to 6, submit 8.
        ViewUtils.setClickAction(binding.ivBack, FeedbackClickAction(this, 0))
        ViewUtils.setClickAction(binding.clImg1, FeedbackClickAction(this, 1))
        ViewUtils.setClickAction(binding.clImg2, FeedbackClickAction(this, 2))
        ViewUtils.setClickAction(binding.clImg3, FeedbackClickAction(this, 3))
        ViewUtils.setClickAction(binding.ivDelImg1, FeedbackClickAction(this, 4))
        ViewUtils.setClickAction(binding.ivDelImg2, FeedbackClickAction(this, 5))
        ViewUtils.setClickAction(binding.ivDelImg3, FeedbackClickAction(this, 6))
        ViewUtils.setClickAction(binding.tvSubmit, FeedbackClickAction(this, 8))

        // The content watcher uses index 1 and the email watcher index 0.
        binding.etContent.addTextChangedListener(FeedbackTextWatcher(this, 1))
        binding.etEmail.addTextChangedListener(FeedbackTextWatcher(this, 0))

        // Email focus changes go to FocusListener with index 1.
        binding.etEmail.onFocusChangeListener = FocusListener(this, 1)
    }

    companion object {
        /** Opens the feedback screen. */
        @JvmStatic
        fun start(context: android.content.Context) {
            // Starts this screen with an explicit intent, through Screens.start.
            app.workdb.Screens.start(context, android.content.Intent(context, FeedbackActivity::class.java))
        }

        @JvmField
        val ACTIVITY_REF = ActivityRef(19, 0)

        // Submit is enabled only when both the content and the email are filled in
        @JvmStatic
        fun updateSubmitEnabled(activity: FeedbackActivity) {
            // Only null or empty text is rejected, so a field holding just spaces still counts as
            // filled.
            val binding = activity.binding as ActivityFeedbackBinding
            val contentText = binding.etContent.text
            val emailText = binding.etEmail.text
            binding.tvSubmit.isEnabled =
                !contentText.isNullOrEmpty() && !emailText.isNullOrEmpty()
        }

        /** The screen's binding, for the Java result handler (SubmitFeedbackLambda). */
        @JvmStatic
        @JvmName("getBinding")
        fun bindingOf(activity: FeedbackActivity): ActivityFeedbackBinding = requireBinding(activity)

        @JvmStatic
        fun requireBinding(activity: FeedbackActivity): ActivityFeedbackBinding {
            // The cast holds because inflateBinding either returns an ActivityFeedbackBinding or
            // throws.
            return activity.binding as ActivityFeedbackBinding
        }
    }
}
