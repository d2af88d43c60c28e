/*
 * Builds two authorization sections, one for preferences and one for certification, each inflated
 * from the same section layout. setAuthorizations clears earlier children, then adds the
 * preference section before the certification one. addAuthorizationSection fills in a section's
 * message and its HTML bullet list, and sets padding based on which kind of section it is.
 */
package com.elrifen.ezreceipts.a_framework.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.contracts.AuthorizationInfo
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import androidx.core.text.HtmlCompat
import java.text.MessageFormat

class PrefAndCertAuthorizationLayout : LinearLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private fun addAuthorizationSection(profileAuthorization: AuthorizationInfo,
                            isSecondMessageDisplayed: Boolean,
                            isCertificationAuthorization: Boolean) {

        // Inflated with a null root, so the view is not attached yet; it is added to this layout
        // only at the end of the method.
        val authorization: View = inflate(context, LayoutIds.authorizationSection, null)
        val sideMargins = resources.getDimensionPixelSize(DimenRes.authorizationSideMargin)
        val authorizationSection = authorization.findViewById<LinearLayout>(ResourceIds.authorizationSection)
        // Both kinds get side padding, but only the certification section, which is added last,
        // gets bottom padding.
        authorizationSection.setPadding(sideMargins, 0, sideMargins,
                                        if (isCertificationAuthorization) sideMargins else 0)

        val authorizationMessage: TextView = authorization.findViewById(ResourceIds.authorizationMessage)
        // Only the preference message gets top padding.
        authorizationMessage.setPadding(0,
                if (isCertificationAuthorization) 0 else resources.getDimensionPixelSize(DimenRes.authorizationMessageTopPadding),
                0, 0)
        // Puts a newline before and after the description; the description is passed as an
        // argument, so braces in it are not read as part of the pattern.
        authorizationMessage.text = MessageFormat.format("{0}{1}{2}", "\n", profileAuthorization.description, "\n")
        authorizationMessage.visibility = View.VISIBLE

        val bulletedItems = StringBuilder()
        // Example: with three items and isSecondMessageDisplayed false, items 0 and 2 are kept,
        // giving item 0, the break markup, then item 2.
        for (i in 0 until profileAuthorization.items.size) {

            // The second item is only shown when requested
            if (isSecondMessageDisplayed || i != 1) {

                bulletedItems.append(profileAuthorization.items[i])
                if (i < profileAuthorization.items.size - 1) bulletedItems.append("<br/><br>")
            }
        }

        // With no items kept, the bullet view keeps the visibility set in the layout.
        if (bulletedItems.isNotEmpty()) {

            val bulletedItemsTextView: TextView = authorization.findViewById(ResourceIds.bulletedItems)
            bulletedItemsTextView.text = HtmlCompat.fromHtml(bulletedItems.toString(), 0)
            bulletedItemsTextView.visibility = View.VISIBLE
        }
        addView(authorization)
    }

    fun setAuthorizations(prefAuthorization: AuthorizationInfo,
                          certAuthorization: AuthorizationInfo,
                          isSecondMessageDisplayed: Boolean) {
        removeAllViews()
        addAuthorizationSection(prefAuthorization, isSecondMessageDisplayed, false)
        // The certification section always shows every item, whatever flag the caller passes.
        addAuthorizationSection(certAuthorization, true,true)
    }
}
