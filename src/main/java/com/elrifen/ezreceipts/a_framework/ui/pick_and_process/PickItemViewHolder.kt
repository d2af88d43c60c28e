/*
 * Shows one selectable person row: the name with an optional eligibility label, the role,
 * initials, an action image and a coverage check mark. The factory inflates the row layout, and
 * bind casts the adapter's untyped model and listener and hands them to showReceipt, which fills
 * views found lazily through the companion helpers. The action image stays a default drawable
 * unless the item's relationship detail is visible; in that case a cropped thumbnail is requested
 * from the ServiceLocator's ImageLoader. A bitmap returned at once replaces the initials, while a
 * later load only reaches the listener's onImageLoaded through PickImageCallback. Row clicks and
 * image clicks are passed to the listener along with the bound item.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.cache.ImageScaleType
import app.claim.model.PlanSelection as AccountPlan
import app.claim.model.Dependent2
import app.imagefiles.ScaledBitmapRequest
import app.phone.AccessibilityText
import app.ui.ImageLoader
import plan.PlanBitmapDrawable
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import androidx.core.text.HtmlCompat
import locator.ServiceLocator
import java.util.Locale

class PickItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    /**
     * Each view is found by id the first time its getter runs and is then kept for every later
     * bind of this holder.
     */
    private val initialsView: Lazy<TextView> =
        lazy { findInitialsView(itemView) }
    private val actionView: Lazy<ImageView> =
        lazy { findActionView(itemView) }
    private val detailsView: Lazy<TextView> =
        lazy { findDetailsView(itemView) }
    private val statusView: Lazy<TextView> =
        lazy { findStatusView(itemView) }
    private val checkView: Lazy<ImageView> =
        lazy { findCheckView(itemView) }

    interface PickItemListener {
        fun onItemClick(bound: Dependent2)
        fun onActionClick(bound: Dependent2)
        fun onImageLoaded()
    }

    private fun getInitialsView(): TextView = this.initialsView.value

    private fun getActionView(): ImageView = this.actionView.value

    private fun getDetailsView(): TextView = this.detailsView.value

    private fun getStatusView(): TextView = this.statusView.value

    private fun getCheckView(): ImageView = this.checkView.value

    /**
     * Maps the two known role codes to localized labels and upper-cases every result, so
     * "ACCOUNT_HOLDER" becomes the upper-cased account holder text and an unknown code such as
     * "child" passes through as "CHILD".
     */
    private fun formatRole(role: String): String {
        var roleFormat = role
        if (roleFormat == "ACCOUNT_HOLDER") {
            roleFormat = getLocalizedString(StringResources.accountHolder)
        } else if (roleFormat == "DOMESTICPARTNER") {
            roleFormat = getLocalizedString(StringResources.domesticPartner)
        }
        // Locale.US keeps the case mapping the same on every device; locale-sensitive rules, such
        // as the Turkish dotted i, could otherwise change the letters.
        return roleFormat.uppercase(Locale.US)
    }

    /**
     * bound must be a Dependent2, or the cast throws ClassCastException; a null listener is
     * allowed.
     */
    override fun bind(bound: Any?, listener: Any?) {
        this.showReceipt(
            bound as Dependent2,
            listener as PickItemListener?
        )
    }

    /**
     * Example: first "Ann", middle "B", last "Lee" gives "Ann B Lee"; with a middle name that is
     * empty or "null" the result is "Ann Lee".
     */
    private fun buildDisplayName(item: Dependent2): String {
        val name = StringBuilder()
        name.append(item.firstName)
        // A missing middle name may arrive as the literal text "null".
        if (!TextUtils.isEmpty(item.middleName) && "null" != item.middleName) {
            name.append(" ").append(item.middleName)
        }
        name.append(" ").append(item.lastName)
        return name.toString()
    }

    fun showReceipt(item: Dependent2, listener: PickItemListener?) {
        // The eligibility label is parsed from HTML so its tags are removed, and %s turns it into
        // plain text that is appended right after the name with no separator.
        this.getDetailsView().text = String.format(
            "%s%s",
            buildDisplayName(item),
            if (item.isEligible) HtmlCompat.fromHtml(
                itemView.context.getString(StringResources.eligibleLabel),
                0
            ) else ""
        )
        this.getStatusView().text = formatRole(item.relationshipCode)

        // An earlier showReceipt call on this holder may have hidden the initials after a loaded
        // image, so they are shown again before the new item is checked.
        this.getInitialsView().visibility = View.VISIBLE
        // Takes the first letter of each name, so "Ann" and "Lee" give "AL"; this text is reused
        // below in the row's content description.
        val initials = "" + item.firstName[0] + item.lastName[0]
        this.getInitialsView().text = initials
        this.getActionView().contentDescription =
            "${getLocalizedString(StringResources.actionImageLabel)}, ${item.displayName}, ${
                itemView.resources.getString(StringResources.actionImageHint)
            }"
        this.getActionView().setOnClickListener { v -> onActionClick(listener, item, v) }

        val relationshipDetail: AccountPlan? = item.relationshipDetail
        // With no relationship detail, or one marked not visible, no image is requested and the
        // default drawable fills the action view.
        if (null == relationshipDetail || !relationshipDetail.isVisible) {
            this.getActionView().setImageDrawable(
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    DrawableIds.defaultImage,
                    itemView.context.theme
                )
            )
        } else {
            val callback = PickImageCallback(listener)
            val loader: ImageLoader = ServiceLocator.get(ImageLoader::class.java) as ImageLoader
            val source = EncryptableFileSource(relationshipDetail.title)
            // Both width and height come from the same dimension, so the requested thumbnail is
            // square.
            val bounds = intArrayOf(
                itemView.resources.getDimension(DimenRes.thumbnailSize).toInt(),
                itemView.resources.getDimension(DimenRes.thumbnailSize).toInt()
            )
            // The source is built from the detail's title, and the crop region comes from plan,
            // which must be non-null and hold a Rect or this line throws. RGB_565 uses 2 bytes per
            // pixel with no alpha channel, half the memory of ARGB_8888.
            val original = ScaledBitmapRequest(
                source,
                bounds,
                relationshipDetail.plan!!.get() as Rect,
                ImageScaleType.CENTER_CROP,
                Bitmap.Config.RGB_565
            )
            // The holder's position is passed with the callback, so a bitmap that is not ready now
            // is reported later through PickImageCallback, which forwards only onImageLoaded to
            // the listener.
            val bitmap = loader.load(
                this.position,
                callback,
                original
            )
            if (null != bitmap) {
                val displayBitmap = PlanBitmapDrawable(bitmap)
                this.getActionView().setImageDrawable(displayBitmap)
                // The initials stand in for a missing image, so they are hidden only when a real
                // bitmap is displayed.
                this.getInitialsView().visibility = View.GONE
            } else {
                // Not cached yet: show the default image until the callback fires.
                this.getActionView().setImageDrawable(
                    ResourcesCompat.getDrawable(
                        itemView.resources,
                        DrawableIds.defaultImage,
                        itemView.context.theme
                    )
                )
            }
        }
        // The check mark follows isCovered on every bind, so a reused row never keeps the state of
        // the previous item.
        getCheckView().visibility = if (item.isCovered) View.VISIBLE else View.GONE
        itemView.setOnClickListener { v -> onItemClick(listener, item, v) }
        // The spoken text joins the initials, the display name and, for eligible items, the
        // eligibility description, for example "AL, Ann Lee, <description>", with the covered flag
        // marking it as selected or not.
        itemView.contentDescription = AccessibilityText.describeSelection(
            item.isCovered,
            "$initials, ${item.displayName}${
                if (item.isEligible) ", ${itemView.context.getString(StringResources.eligibleDescription)}" else ""
            }"

        )
    }

    /**
     * Forwards the row click with the item captured at bind time; nothing happens without a
     * listener.
     */
    private fun onItemClick(listener: PickItemListener?, item: Dependent2, v: View) {
        listener?.onItemClick(item)
    }

    /**
     * Same as onItemClick, but reports a tap on the action image.
     */
    private fun onActionClick(listener: PickItemListener?, item: Dependent2, v: View) {
        listener?.onActionClick(item)
    }

    /**
     * Inflates the pick row layout without attaching it to parent, so the adapter can add the view
     * itself.
     */
    class PickItemFactory : SimpleAdapter.ViewHolderFactory {
        fun create(parent: ViewGroup, viewType: Int): PickItemViewHolder? {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.pickItem, parent, false
            )
            return PickItemViewHolder(view)
        }

        override fun createViewHolder(parent: ViewGroup, viewType: Int): Any? {
            val holder = create(parent, viewType)
            return holder
        }
    }

    /**
     * Lookup helpers used by the lazy view fields; each finds one child view of the row by its
     * resource id.
     */
    companion object {
        private fun findInitialsView(view: View): TextView {
            return view.findViewById<TextView>(ResourceIds.initialsText)
        }

        private fun findActionView(view: View): ImageView {
            return view.findViewById<ImageView>(ResourceIds.actionImage)
        }

        private fun findDetailsView(view: View): TextView {
            return view.findViewById<TextView>(ResourceIds.detailsText)
        }

        private fun findCheckView(view: View): ImageView {
            return view.findViewById<ImageView>(ResourceIds.checkImage)
        }

        private fun findStatusView(view: View): TextView {
            return view.findViewById<TextView>(ResourceIds.statusText)
        }
    }
}
