/*
 * Shows a list of options in a title-less dialog pinned to the bottom of the screen. Taps on rows
 * go straight to the listener the caller supplies. The option list and the listener are fixed when
 * the dialog is built.
 */
package app.survey

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ListView
import app.phone.AccessibilityText
import app.ui.adapters.OptionDialogAdapter
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class ChoiceDialog(
    context: Context,
    private val adapterItems: List<OptionDialogAdapter.Option>,
    private val clickListener: AdapterView.OnItemClickListener,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(LayoutIds.X1)

        // A transparent window background lets the layout draw its own shape. The dialog spans the
        // screen's width, and its height fits the list.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.attributes.gravity = Gravity.START or Gravity.BOTTOM

        val listView = findViewById<ListView>(ResourceIds.Jc)
        listView.isScrollContainer = false

        listView.adapter = OptionDialogAdapter(adapterItems)
        listView.onItemClickListener = clickListener

        AccessibilityText.helper.configure(listView)
    }
}
