/*
 * A single callback whose behaviour depends on kind. Kind 0 rebuilds the search-history rows from
 * the string list passed in, kind 1 clears the search input, and any other value opens a dialog
 * asking to confirm clearing the history. For kind 0, each word becomes a fading, sliding row that
 * responds to clicks through a ClickAction, and the activity's deleteContainer is placed last.
 * Only kind 0 reads the argument.
 */
package app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.view.isVisible
import app.browser.tasks.ConfirmDialog
import app.callbacks.ActionRunner
import app.clean.ClickAction
import app.config.ScreenUtils
import com.ai.king.browser.R
import kotlin.jvm.internal.Ref.ObjectRef

class SearchUiHandler(
    private val activity: SearchActivity2,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { // shows the search history words
                // Unchecked cast: for kind 0 the argument must be a list of strings.
                val historyList = p1 as ArrayList<String>
                val binding = activity.binding
                // While the container is hidden nothing is rebuilt, and it keeps its previous
                // rows.
                if (binding.historyContainer.isVisible) {
                    binding.historyContainer.removeAllViews()
                    // Shown when there are words and gone for an empty list.
                    binding.historyEmptyView.visibility =
                        if (historyList.isEmpty()) View.GONE else View.VISIBLE

                    val iterator = historyList.iterator()
                    val animationSet = activity.animationSet
                    while (iterator.hasNext()) {
                        // A fresh holder for each word, so each ClickAction keeps its own word
                        // rather than whichever word the loop reached last.
                        val ref = ObjectRef<String>()
                        ref.element = iterator.next()
                        val child: View = LayoutInflater.from(
                            activity
                        )
                            .inflate(R.layout.linear_text2, null)
                        val textView =
                            child.findViewById<TextView>(R.id.label)
                        textView.setBackgroundResource(R.drawable.list_selector_background6)
                        child.setOnClickListener(
                            ClickAction(
                                1,
                                activity,
                                ref)
                        )
                        textView.text = ref.element
                        val animationSet2 = AnimationSet(true)
                        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
                        // Starts 10dp to the right and ends at its own position, with no vertical
                        // movement, so each row slides left into place while it fades in over 700
                        // ms.
                        val translateAnimation = TranslateAnimation(
                            TranslateAnimation.ABSOLUTE,
                            ScreenUtils.dpToPx(10).toFloat(),
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f
                        )
                        animationSet2.addAnimation(alphaAnimation)
                        animationSet2.addAnimation(translateAnimation)
                        animationSet2.setDuration(700)
                        animationSet2.setInterpolator(AccelerateDecelerateInterpolator())
                        child.setAnimation(animationSet2)
                        // Each row's set is also added to the activity's shared animationSet,
                        // which is started once every row has been added.
                        animationSet.addAnimation(animationSet2)
                        // Each history row is 38dp high with a wrapping width.
                        binding.historyContainer.addView(
                            child, ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(38)
                        )
                    }
                    // Added after the word rows, so the delete control ends the list and matches
                    // the rows' 38dp height.
                    binding.historyContainer.addView(
                        activity.deleteContainer,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(38)
                    )
                    animationSet.start()
                }
            }

            1 -> { // clears the search input
                activity.binding.searchView.clearInput()
            }

            else -> { // asks before clearing the history
                val dialog = ConfirmDialog()
                dialog.setTitleAndMessage(
                    activity.getString(R.string.history_clear_confirm_title),
                    activity.getString(R.string.menu_history_confirm)
                )

                dialog.setButtons(
                    activity.getString(R.string.nav_clear_history),
                    activity.getString(R.string.undo)
                )
                // Only the confirm action is given a listener here, and it runs an ActionRunner
                // for this activity.
                dialog.onConfirmListener = ActionRunner(activity,17)
                dialog.show(activity.supportFragmentManager)
            }
        }
    }
}
