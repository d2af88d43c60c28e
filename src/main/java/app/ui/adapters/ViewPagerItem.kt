package app.ui.adapters

/**
 * Holds the drawable resource and the HTML caption for one pager page.
 */
data class ViewPagerItem(val resId: Int, val title: String) {
    override fun toString() = "GovernmentLoginViewPagerItem(resId=$resId, title=$title)"
}
