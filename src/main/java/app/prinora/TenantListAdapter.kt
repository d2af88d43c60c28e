/*
 * Lists tenants from OidcTenantRegistry.loadOidcTenants() by upper-cased name and marks the one
 * identical to the app's serverApi. Each count, item and view call reloads the list, and a null
 * list throws.
 */
package app.prinora

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.comm.OidcTenantRegistry

class TenantListAdapter : BaseAdapter() {

    fun getTenantAt(position: Int): TenantOidcConfig {
        // The position indexes straight into the freshly loaded list; an out-of-range position
        // throws.
        return OidcTenantRegistry.loadOidcTenants()!![position]
    }

    override fun getCount(): Int = OidcTenantRegistry.loadOidcTenants()!!.size

    override fun getItem(position: Int): Any = getTenantAt(position)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val tenant = getTenantAt(position)
        val view = convertView ?: View.inflate(parent.context, LayoutIds.dialogListItem, null)
        // Kotlin's uppercase() is locale-invariant, so the displayed name does not vary with the
        // device language.
        view.findViewById<TextView?>(ResourceIds.itemName)?.text = tenant.tenantName.uppercase()
        val check: ImageView? = view.findViewById<ImageView?>(ResourceIds.itemCheck)
        // Uses reference identity, so the check shows only when serverApi is this exact object.
        if (tenant === EzReceiptsApp.getInstance().serverApi) {
            check?.visibility = View.VISIBLE
        } else {
            check?.visibility = View.GONE
        }
        // The row carries its TenantOidcConfig so it can be read back from the view.
        view.tag = tenant
        return view
    }
}
