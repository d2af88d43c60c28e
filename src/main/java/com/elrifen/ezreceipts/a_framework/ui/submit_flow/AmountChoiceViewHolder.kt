/*
 * Shows one ServiceDetail as a list row with its name, formatted amount and a radio marker.
 * SimpleAdapter gets holders from Factory, then calls bind with an untyped model and listener,
 * which bind casts and passes to bindModel. bindModel fills the views, resets the click handler
 * for the current model and builds the row's accessibility description from the text it has just
 * placed in the views, so that step must stay after the text assignments.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.phone.AccessibilityText
import app.submit.model.ServiceDetail
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.ui.util.BaseConstants

class AmountChoiceViewHolder(itemView: View) : SimpleViewHolder(itemView) {

    /**
     * Every viewType gets the same row layout, because inflateViewHolder does not branch on it.
     */
    class Factory : SimpleAdapter.ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            return inflateViewHolder(parent, viewType)
        }

        fun inflateViewHolder(parent: ViewGroup, viewType: Int): AmountChoiceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing parent with attachToRoot false lets the row's layout params resolve against
            // the parent and leaves attaching the view to the list.
            val view = inflater.inflate(LayoutIds.amountChoiceItem, parent, false)
            return AmountChoiceViewHolder(view)
        }
    }

    interface ClickListener {
        fun onClick(model: ServiceDetail?)
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    private val titleView: TextView = itemView.findViewById(ResourceIds.choiceTitle)
    private val amountView: TextView = itemView.findViewById(ResourceIds.choiceAmount)
    private val radioButton: RadioButton = itemView.findViewById(ResourceIds.choiceRadio)

    override fun bind(model: Any?, clickListener: Any?) {
        // A model that is not a ServiceDetail throws ClassCastException here, while a null
        // listener is allowed.
        bindModel(model as ServiceDetail, clickListener as ClickListener?)
    }

    fun bindModel(model: ServiceDetail, clickListener: ClickListener?) {
        titleView.text = model.name
        // The amount is made visible on every bind, so a reused row shows it whatever state it was
        // left in.
        amountView.visibility = View.VISIBLE
        amountView.text = BaseConstants.amountFormat.format(model.amount)
        radioButton.isChecked = model.isApproved
        // Checked rows show the checked drawable, and unchecked rows have their radio graphic
        // removed.
        if (radioButton.isChecked) {
            radioButton.setButtonDrawable(DrawableIds.radioChecked)
        } else {
            radioButton.setButtonDrawable(null)
        }
        // The handler is replaced on each bind, so a reused row reports the model it now shows.
        view.setOnClickListener { view -> dispatchClick(clickListener, model, view) }

        // A11Y
        view.contentDescription = AccessibilityText.describeSelection(
            radioButton.isChecked, "${titleView.text}, ${amountView.text}"
        )
    }

    private fun dispatchClick(clickListener: ClickListener?, model: ServiceDetail?, view: View?) {
        // Without a listener, taps on the row do nothing.
        if (clickListener != null) {
            clickListener.onClick(model)
        }
    }
}
