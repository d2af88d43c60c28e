/*
 * A single tappable rating cell. It shows the number from a SurveyResponse and picks one of two
 * backgrounds by whether the response is selected. On a tap it reports that number to an optional
 * listener.
 */
package app.survey

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import androidx.core.content.ContextCompat

class RatingItemView(
        context: Context,
        private val surveyResponse: SurveyResponse,
        private val callback: RatingSelectionListener?
) : RelativeLayout(context) {

    private lateinit var itemContainer: MaterialTextView

    init {
        View.inflate(context, LayoutIds.R, this)

        findViews()
        bindResponse()
    }

    fun findViews() {
        itemContainer = findViewById(ResourceIds.Ik)
    }

    /**
     * The response is read only here, at construction. Changing its selected flag later does not
     * restyle this cell, so owners rebuild the cell instead, as SurveyRatingView does.
     */
    fun bindResponse() {
        itemContainer.text = surveyResponse.rating.toString()

        if (surveyResponse.selected) {
            itemContainer.background = ContextCompat.getDrawable(context, DrawableIds.m)
        } else {
            itemContainer.background = ContextCompat.getDrawable(context, DrawableIds.l)
        }

        itemContainer.setOnClickListener { notifyCallback(this, it) }
    }

    private fun notifyCallback(itemView: RatingItemView, view: View) {
        // With a null callback, taps do nothing.
        itemView.callback?.onRatingSelected(itemView.surveyResponse.rating)
    }

}
