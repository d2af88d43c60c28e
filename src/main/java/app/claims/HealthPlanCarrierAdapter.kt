/*
 * Shows a list of PartnerInfo records in a RecyclerView, one row per entry with its name, its
 * sendsPnp value and its last-file date. onCreateViewHolder hands off to inflateViewHolder, which
 * inflates the item layout and keeps three text views in the holder. onBindViewHolder hands off to
 * bindItem, which fills those views from the entry at the given position.
 */
package app.claims

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

import app.phone.DateFormatter
import app.obtaro.PartnerInfo

class HealthPlanCarrierAdapter(
    private val healthPlanCarriersEntityList: List<PartnerInfo>
) : RecyclerView.Adapter<HealthPlanCarrierAdapter.HealthPlanCarrierViewHolder>() {
    /**
     * Looks up the three text views once per inflated row, so rebinding while scrolling reuses
     * them instead of searching the view tree again.
     */
    class HealthPlanCarrierViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText : MaterialTextView = itemView.findViewById(ResourceIds.name_text)
        val detailText : MaterialTextView = itemView.findViewById(ResourceIds.detail_text)
        val dateText : MaterialTextView = itemView.findViewById(ResourceIds.date_text)
    }

    override fun getItemCount(): Int {
        return try {
            healthPlanCarriersEntityList.size
        } catch (e: IOException) {
            0
        }
    }

    fun bindItem(holder: HealthPlanCarrierViewHolder, position: Int) {
        holder.nameText.text = healthPlanCarriersEntityList[position].partnerName
        holder.detailText.text = healthPlanCarriersEntityList[position].sendsPnp
        // The same pattern is passed as both the input and the output format.
        holder.dateText.text = DateFormatter.formatDate(
            healthPlanCarriersEntityList[position].lastFileReceived,
            "MM/dd/yyyy",
            "MM/dd/yyyy"
        )
    }

    /**
     * Returns null only when the nested IOException is thrown, and onCreateViewHolder then turns
     * that null into a NullPointerException through !!.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): HealthPlanCarrierViewHolder? {
        return try {
            val item = LayoutInflater.from(parent.context).inflate(
                LayoutIds.health_plan_carrier_item,
                parent,
                false)
            HealthPlanCarrierViewHolder(item)
        } catch (e: IOException) {
            null
        }
    }

    override fun onBindViewHolder(holder: HealthPlanCarrierViewHolder, position: Int) {
        try {
            bindItem(holder, position)
        } catch (e : IOException) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthPlanCarrierViewHolder {
        return try {
            inflateViewHolder(parent, viewType)!!
        } catch (e: IOException) {
            throw e
        }
    }

    /**
     * This unchecked exception is the type every catch clause in this class refers to, not
     * java.io.IOException.
     */
    class IOException : RuntimeException()
}
