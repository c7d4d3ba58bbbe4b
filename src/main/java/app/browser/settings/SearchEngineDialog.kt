/*
 * Lets the user pick an app language from LocaleHelper.LANGUAGES and reports a changed pick
 * through onSelected. setupAdapter marks the saved language as selected, the list's callback
 * updates selectedIndex, and confirm compares the pick with the saved code before calling back.
 */
package app.browser.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseDialogFragment
import util.setClickListener
import app.databinding.DialogSearchEngineBinding
import app.locale.LanguageInfo
import app.locale.LocaleHelper

class SearchEngineDialog : BaseDialogFragment<DialogSearchEngineBinding>() {
    var onSelected: ((LanguageInfo) -> Unit)? = null
    var selectedIndex = -1

    /**
     * Built lazily on first access in setupAdapter. The tapped position is posted to the window's
     * decor view, so selectedIndex changes on a later main-loop pass, not inside the adapter
     * callback.
     */
    val adapter by lazy {
        LanguageAdapter(LocaleHelper.LANGUAGES.values.toList()) { language, position ->
            dialog?.window?.decorView?.post { selectedIndex = position }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogSearchEngineBinding.inflate(inflater, container, false)

    override fun bindClickListeners() {
        // 取消
        binding.btnCancel.setClickListener { dismiss() }

        // 确定
        binding.btnConfirm.setClickListener {
            val currentCode = LocaleHelper.getSavedLanguage()
            val newLanguage =
                LocaleHelper.LANGUAGES.values.toList().getOrNull(selectedIndex)?.uploadLocal

            // With no valid pick (index -1), newLanguage is null, and the null check below keeps
            // onSelected from running.
            if (currentCode != newLanguage) {
                val selectedLanguage =
                    LocaleHelper.LANGUAGES.values.toList().getOrNull(selectedIndex)
                if (selectedLanguage != null) {
                    onSelected?.invoke(selectedLanguage)
                }
            }
            dismiss()
        }
    }

    override fun setupAdapter() {
        val currentCode = LocaleHelper.getSavedLanguage()
        val currentLanguage = LocaleHelper.LANGUAGES[currentCode]

        // 设置当前选中的语言
        LocaleHelper.LANGUAGES.values.forEachIndexed { index, value ->
            if (currentLanguage?.uploadLocal == value.uploadLocal) {
                // The last entry whose uploadLocal matches wins; with no match the index stays -1.
                selectedIndex = index
            }
        }
        binding.recyclerView.adapter = adapter
    }


}
