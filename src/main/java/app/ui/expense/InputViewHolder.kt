/*
 * Binds the free-text input row. Typed text is copied back into the adapter's InputItem and also
 * reported to the listener as a description change.
 */
package app.ui.expense

import android.text.Editable
import android.view.View
import app.phone.ChangeTrackingWatcher
import app.phone.UiHelper
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.ui.view.NoCopyEditText

class InputViewHolder(itemView: View) : ExpenseViewHolder(itemView, 0) {

    private val editText: NoCopyEditText = itemView.findViewById(R.id.expense_type_input)
    private var inputItem: ExpenseTypeAdapter.InputItem? = null
    private var listener: ExpenseSelectListener? = null

    /**
     * On each text change the text is stored in the bound item, so it survives rebinding, and is
     * then forwarded to the listener.
     */
    private val watcher = object : ChangeTrackingWatcher() {
        override fun afterTextChanged(editable: Editable) {
            inputItem?.run {
                text = editable.toString()
            }

            listener?.run {
                onDescriptionChanged(editable.toString())
            }
        }
    }

    init {
        itemView.findViewById<View>(R.id.input_container).visibility = View.VISIBLE
    }

    override fun bind(item: Any?, listener: ExpenseSelectListener?) {
        if(item is ExpenseTypeAdapter.InputItem) {
            inputItem = item
            this.listener = listener
            editText.inputType = UiHelper.impl.descriptionInputType()
            // The watcher is detached before setText, so restoring the saved text is not reported
            // as a user edit.
            editText.removeTextChangedListener(watcher)
            editText.setText(item.text)
            editText.addTextChangedListener(watcher)
            // Moves the caret to the end of the restored text.
            editText.setSelection(editText.text!!.length)
        }
    }

}
