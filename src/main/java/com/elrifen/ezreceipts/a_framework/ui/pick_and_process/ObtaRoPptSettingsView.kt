/*
 * Compound view that inflates the PPT settings layout into itself and shows two lists of auto-pay
 * options, current and optional future, plus a formatted date row. bindOptions rebuilds both
 * adapters on each call. Row clicks and checkbox changes from the current list are forwarded to a
 * Callback, which must be set through setObtaRoSettingsViewCallback before the user interacts,
 * because the listener dereferences it with !!.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import app.phone.DateFormatter
import app.obtaro.AutoPayOption
import app.obtaro.ObtaRoAutoPayOptions

class ObtaRoPptSettingsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Row taps and checkbox changes in the current list read this with !!, so it must be non-null
     * by then.
     */
    private var callback: ObtaRoPptSettingsView.Callback? = null
    private val dateView: TextView

    private val currentOptionsList: RecyclerView
    private val futureOptionsList: RecyclerView

    init {


        // The layout is inflated into this view first, so the findViewById calls below can resolve
        // its children.
        View.inflate(getContext(), LayoutIds.view_pick_and_process_ppt_settings, this)
        dateView = findViewById<TextView>(ResourceIds.settings_date)

        currentOptionsList = findViewById<RecyclerView>(ResourceIds.current_options_list)
        futureOptionsList = findViewById<RecyclerView>(ResourceIds.future_options_list)
        currentOptionsList.layoutManager = LinearLayoutManager(getContext())

        futureOptionsList.layoutManager = LinearLayoutManager(getContext())
    }

    /**
     * current must have non-null options. A null future hides the future label and separator and
     * clears the future list.
     */
    fun bindOptions(currentPnpAutoPayOptions: ObtaRoAutoPayOptions, futurePnpAutoPayOptions: ObtaRoAutoPayOptions?) {


        findViewById<View>(ResourceIds.future_options_label).visibility = if (futurePnpAutoPayOptions != null) View.VISIBLE else View.GONE
        findViewById<View>(ResourceIds.future_options_separator).visibility = if (futurePnpAutoPayOptions != null) View.VISIBLE else View.GONE


        // A new adapter on each call replaces any earlier one, so a rebind leaves no stale rows or
        // listeners.
        val adapter = ObtaRoSettingsAdapter()
        adapter.setDetailsVisible(true)
        // Checkboxes appear only when the current options are enabled; details are always shown.
        adapter.setCheckboxVisible(currentPnpAutoPayOptions.enabled)
        adapter.setViewHolderFactory(ObtaRoSettingsViewHolder.Factory())
        adapter.replaceItems(currentPnpAutoPayOptions.options!!)
        adapter.setPayload(object : ObtaRoSettingsViewHolder.SettingsClickListener {
            override fun onClick(model: AutoPayOption) {
                callback!!.onModelSelected(model)
            }

            override fun onCheckChanged(optionSelected: String) {
                callback!!.onOptionSelected(optionSelected)
            }
        })

        currentOptionsList.adapter = adapter


        // Reformats the message from the yyyy-MM-dd'T'HH:mm:ss pattern into day, short month name
        // and four-digit year.
        dateView.setText(DateFormatter.formatDate(currentPnpAutoPayOptions.message, "yyyy-MM-dd'T'HH:mm:ss", "d MMM yyyy"))


        val todayLabel = findViewById<TextView>(ResourceIds.settings_date_label)
        val todayHelper = findViewById<View>(ResourceIds.settings_date_row)

        // Joins the label text, the description string and the formatted date with spaces, so the
        // whole row has one content description.
        val description = todayLabel.getText().toString() + " " + getContext().getString(StringIds.settings_date_description) + " " + dateView.getText().toString()

        todayHelper.setContentDescription(description)

        if (futurePnpAutoPayOptions != null) {
            // Unlike the current list, this adapter gets no click payload and keeps its default
            // details and checkbox settings.
            val adapter2 = ObtaRoSettingsAdapter()
            adapter2.setViewHolderFactory(ObtaRoSettingsViewHolder.Factory())
            adapter2.replaceItems(futurePnpAutoPayOptions.options!!)
            futureOptionsList.adapter = adapter2
        } else {
            futureOptionsList.adapter = null
        }
    }

    /**
     * Stores the callback that the current list's listener reads. Call it before rows can be
     * tapped.
     */
    fun setObtaRoSettingsViewCallback(obtaRoSettingsViewCallback: ObtaRoPptSettingsView.Callback) {
        try {
            this.callback = obtaRoSettingsViewCallback
        } catch (ignored: ArrayIndexOutOfBoundsException) {

        }
    }


    interface Callback {
        fun onModelSelected(model: AutoPayOption)
        fun onOptionSelected(optionSelected: String)
    }
}
