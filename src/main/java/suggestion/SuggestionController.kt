package suggestion

import android.widget.AutoCompleteTextView

/**
 * The suggestion drop-down of an address field (an AutoCompleteTextView): when the field was last
 * touched and whether its list is open. A touch that comes more than 300 ms after the last one
 * clears [popupOpen] (TouchListener), so the list opens again.
 */
class SuggestionController {

    /** Wall-clock time of the last refresh from a touch. */
    @JvmField
    var lastTouchTime: Long = 0L

    /** Whether the suggestion list is showing. */
    @JvmField
    var popupOpen: Boolean = false

    companion object {
        /** Opens the field's suggestion list for its current text, unless it is already open. */
        @JvmStatic
        fun refresh(controller: SuggestionController, textView: AutoCompleteTextView) {
            controller.lastTouchTime = System.currentTimeMillis()
            if (controller.popupOpen || textView.adapter == null || textView.text.isNullOrEmpty()) return
            if (textView.windowToken != null) {
                textView.showDropDown()
                controller.popupOpen = true
            }
        }
    }
}
