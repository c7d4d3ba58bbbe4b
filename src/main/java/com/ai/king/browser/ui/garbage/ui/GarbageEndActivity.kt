/*
 * Fills in the result screen shown after a junk clean. If the app has all-files access, it reports
 * the freed byte count from the intent extra, or a fixed message when nothing was freed. Without
 * that access, it shows a prompt whose key phrase is colored, underlined and made clickable
 * through EndActivityLinkSpan. In both cases it then sets the fixed image, the hot-section texts
 * and the completion button.
 */
package com.ai.king.browser.ui.garbage.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import app.callbacks.DispatchFunction1
import app.clean.BaseListActivity
import app.clean.EndActivityLinkSpan
import com.ai.king.browser.R
import databinding.ActivityGarbageEndBinding
import filesize.formatFileSize
import filesize.formatSizeText
import app.util.AppSupportUtils
import androidx.core.content.ContextCompat
import util.ViewUtils
import java.util.Locale

class GarbageEndActivity : BaseListActivity() {

    companion object {
        const val DEFAULT_FLAG2 = 0
    }

    override val screenTitle: String
        get() = "Ad_Clean_Result_Insert"

    override val screenName: String
        get() = "Ad_Clean_Result_Native"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val binding = binding as ActivityGarbageEndBinding

        binding.tvTitle.setText(R.string.key_clean_additional)

        if (AppSupportUtils.hasAllFilesAccess()) {
            // A missing extra reads as 0, which takes the nothing-freed branch below.
            val freed = intent.getLongExtra("intent_trash_result_size", 0L)

            // Anything under one byte counts as nothing freed, including zero and negative values.
            if (freed < 1L) {
                binding.tvResult.setText(R.string.key_clean_super_clean)
            } else {
                val sizeText = freed.formatFileSize(true)

                val cleanedText = getString(R.string.key_clean_cleaned_for_you)
                // Locale.ENGLISH keeps the format fixed whatever the device locale. The pattern
                // puts a space after the prefix and none between number and unit, so a number text
                // of 12.5 and a suffix of MB join as 12.5MB.
                val fullText = String.format(
                    Locale.ENGLISH,
                    "%s %s%s",
                    cleanedText,
                    sizeText.formatSizeText(),
                    sizeText.suffix
                )
                binding.tvResult.text = fullText
            }
        } else {
            // Highlight the key text inside the message and make it clickable
            val keyText = getString(R.string.key_storage_access_granted)
            val fullText = getString(R.string.key_allow_access_folder_text, keyText)

            val spannableStr = SpannableString(fullText)
            // The search is case-sensitive and starts at index 0. If the formatted message does
            // not contain the key phrase verbatim, startIndex is -1 and the message is shown
            // without spans.
            val startIndex = spannableStr.indexOf(keyText, 0, false)

            if (startIndex != -1) {
                val endIndex = startIndex + keyText.length
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.dragbell_gradient_bonus_text))
                val underlineSpan = UnderlineSpan()
                val clickableSpan = EndActivityLinkSpan(this)

                // All three spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps them from
                // growing when text is inserted at either edge.
                spannableStr.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStr.setSpan(underlineSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStr.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvResult.text = spannableStr
            // LinkMovementMethod routes taps to the clickable span; without it the span is drawn
            // but never receives clicks.
            binding.tvResult.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.ivResult.setImageResource(R.drawable.icon_ending_clear)
        binding.tvHotTitle.setText(R.string.key_no_junk_found)
        binding.tvHotDesc.setText(R.string.key_free_up_more_space)

        binding.btnHotNext.apply {
            setText(R.string.key_clean_complete)
            // The button's click goes to DispatchFunction1, built with this activity and index 14.
            ViewUtils.setClickAction(this, DispatchFunction1(this@GarbageEndActivity, 14))
        }
    }
}
