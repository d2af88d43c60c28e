/*
 * Builds a five-point rating row with a free-text feedback field and a warning line. Selection
 * lives in the ratingItems list. setSurveyRating updates that list and then recreates every
 * RatingItemView, because those cells read selection only when they are created. Taps go straight
 * to the callback, which must call setSurveyRating back for the highlight to move.
 */
package app.survey

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class SurveyRatingView(
        context: Context,
        private val callback: RatingSelectionListener
) : RelativeLayout(context) {

    /**
     * Ratings 1 to 5, none selected at first. These objects are changed in place and never
     * replaced.
     */
    private val ratingItems = listOf(
            SurveyResponse(1, false),
            SurveyResponse(2, false),
            SurveyResponse(3, false),
            SurveyResponse(4, false),
            SurveyResponse(5, false))

    private lateinit var itemsContainer: LinearLayout
    private lateinit var feedbackInput: TextInputEditText
    private lateinit var warningTextView: MaterialTextView

    val feedback: String get() = feedbackInput.text.toString()

    init {
        View.inflate(context, LayoutIds.Q, this)
        findViews()
        rebuildRatingItems()
    }

    private fun findViews() {
        itemsContainer = findViewById(ResourceIds.P9)
        feedbackInput = findViewById(ResourceIds.Q9)
        warningTextView = findViewById(ResourceIds.O9)
    }

    private fun rebuildRatingItems() {
        // Clearing first stops repeated rebuilds from adding extra cells.
        itemsContainer.removeAllViews()

        ratingItems.forEach {
            val item = RatingItemView(context, it, callback)
            item.gravity = Gravity.CENTER
            item.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
            itemsContainer.addView(item)
        }
    }

    fun showWarning() {
        warningTextView.visibility = View.VISIBLE
    }

    fun hideWarning() {
        warningTextView.visibility = View.GONE
    }

    fun setSurveyRating(rating: Int?) {
        // A null rating keeps the current selection. For example, 3 selects only the third item
        // and clears the rest, and 7 clears all five.
        rating?.let { r -> ratingItems.forEach { it.selected = (it.rating == r) } }
        rebuildRatingItems()
    }

}
