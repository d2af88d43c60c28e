/*
 * Lists run modes from RunMode.loadRunModes() by host name and marks the one identical to the
 * app's serverClientAlt. Every count, item and view call reloads that list, so the rows follow its
 * current contents, and a null list throws.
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
import com.elrifen.ezreceipts.comm.RunMode

class ServerListAdapter : BaseAdapter() {

    fun getServerAt(position: Int): RunMode {
        // The position indexes straight into the freshly loaded list; a position past its end
        // throws.
        return RunMode.loadRunModes()!![position]
    }

    override fun getCount(): Int = RunMode.loadRunModes()!!.size

    override fun getItem(position: Int): Any = getServerAt(position)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val server = getServerAt(position)
        // A recycled row is reused as it is; only its text, check visibility and tag are
        // overwritten.
        val view = convertView ?: View.inflate(parent.context, LayoutIds.dialogListItem, null)
        view.findViewById<TextView?>(ResourceIds.itemName)?.text = server.hostName
        val check: ImageView? = view.findViewById<ImageView?>(ResourceIds.itemCheck)
        // Identity comparison: an equal but separate RunMode instance stays unchecked.
        if (server === EzReceiptsApp.getInstance().serverClientAlt) {
            check?.visibility = View.VISIBLE
        } else {
            check?.visibility = View.GONE
        }
        // Tagging the row with its RunMode lets code holding only the view get the entry back.
        view.tag = server
        return view
    }
}
