/*
 * Shows a centered, untitled dialog sized to its content, which is closed by its close button.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.elrifen.ezreceipts.R

class ContentDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires window features to be requested before content is set, so this call
        // must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_content)

        window!!.apply {
            // A transparent window background lets the layout's own drawing define the visible
            // shape.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

            attributes.gravity = Gravity.CENTER
        }

        findViewById<View>(R.id.close_button).setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        dismiss()
    }
}
