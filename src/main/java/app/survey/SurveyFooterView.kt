/*
 * Inflates a footer layout and looks up its three text views. Only the learn-more view is exposed
 * to callers.
 */
package app.survey

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class SurveyFooterView(context: Context) : RelativeLayout(context) {

    private lateinit var titleTextView: MaterialTextView
    private lateinit var detailTextView: MaterialTextView
    lateinit var learnMoreTextView: MaterialTextView

    init {
        View.inflate(context, LayoutIds.P, this)
        findViews()
    }

    /**
     * This must run after inflate, because findViewById searches the inflated children.
     */
    private fun findViews() {
        titleTextView = findViewById(ResourceIds.t8)
        detailTextView = findViewById(ResourceIds.u8)
        learnMoreTextView = findViewById(ResourceIds.v8)
    }
}
