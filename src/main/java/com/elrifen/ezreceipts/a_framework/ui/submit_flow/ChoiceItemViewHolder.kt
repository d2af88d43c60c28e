/*
 * Shows one AttestationData as a list row with its attestation text and a radio marker that
 * reflects whether it is signed. Factory inflates the row for SimpleAdapter, and bind casts the
 * untyped arguments and hands them to bindModel. bindModel sets the text and checked state, resets
 * the click handler and builds the accessibility description from the same text.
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
import app.submit.model.AttestationData
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class ChoiceItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {

    class Factory : SimpleAdapter.ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            return inflateViewHolder(parent, viewType)
        }

        fun inflateViewHolder(parent: ViewGroup, viewType: Int): ChoiceItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflation is the same for every viewType, and the row is not attached to the parent.
            val view = inflater.inflate(LayoutIds.choiceItem, parent, false)
            return ChoiceItemViewHolder(view)
        }
    }

    interface ClickListener {
        fun onClick(model: AttestationData?)
    }

    private val titleView: TextView = itemView.findViewById(ResourceIds.choiceText)
    private val radioButton: RadioButton = itemView.findViewById(ResourceIds.choiceRadio)

    override fun bind(model: Any?, clickListener: Any?) {
        // A model of any other type throws ClassCastException, while the listener may be null.
        bindModel(model as AttestationData, clickListener as ClickListener?)
    }

    fun bindModel(model: AttestationData, clickListener: ClickListener?) {
        titleView.text = model.attestationText
        // isSigned sets the checked state, and the drawable then follows it: checked rows get the
        // checked graphic, and unchecked rows get none.
        radioButton.isChecked = model.isSigned
        if (radioButton.isChecked) {
            radioButton.setButtonDrawable(DrawableIds.radioChecked)
        } else {
            radioButton.setButtonDrawable(null)
        }
        // The handler is set again on each bind so that a reused row passes its current model to
        // the listener.
        view.setOnClickListener { view -> dispatchClick(clickListener, model, view) }

        // A11Y
        view.contentDescription = AccessibilityText.describeSelection(
            radioButton.isChecked, titleView.text as String
        )
    }

    private fun dispatchClick(clickListener: ClickListener?, model: AttestationData?, view: View?) {
        // With a null listener a click is ignored.
        if (clickListener != null) {
            clickListener.onClick(model)
        }
    }
}
