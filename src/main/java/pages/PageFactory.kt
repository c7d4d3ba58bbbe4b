package pages

import androidx.fragment.app.Fragment

/** Builds the page list a pager shows. */
object PageFactory {

    /** A new, empty list of pages for the caller to fill. */
    @JvmStatic
    fun create(): MutableList<Fragment> = ArrayList()
}
