/*
 * Adapter for settings rows that adds two adapter-wide display flags on top of SimpleAdapter. The
 * setters only store the flags. A row picks them up when it is next bound, because
 * bindSettingsHolder pushes both onto the holder before SimpleAdapter's own binding runs. Both
 * bindItem and onBindViewHolder go through bindSettingsHolder, so every holder must be an
 * ObtaRoSettingsViewHolder.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import androidx.recyclerview.widget.RecyclerView

class ObtaRoSettingsAdapter : SimpleAdapter()
{
    private var checkboxVisible: Boolean = false
    private var detailsVisible: Boolean = false

    public override fun bindItem(holder: SimpleViewHolder, position: Int)
    {
        try
        {
            bindSettingsHolder(holder as ObtaRoSettingsViewHolder, position)
        }
        catch (e: ObtaRoSettingsRecyclerViewAdapterException)
        {
        }
    }

    fun bindSettingsHolder(holder: ObtaRoSettingsViewHolder, position: Int)
    {
        try
        {
            holder.setDetailsShown(detailsVisible)
            holder.setCheckboxVisible(checkboxVisible)
            // The flags must reach the holder before this call, since the holder's bindItem reads
            // checkboxVisible while building the row.
            super.bindItem(holder, position)
        }
        catch (e: ObtaRoSettingsRecyclerViewAdapterException)
        {
        }
    }

    fun setDetailsVisible(visible: Boolean)
    {
        try
        {
            // Rows already on screen keep their old state until they are rebound; nothing here
            // asks for a refresh.
            detailsVisible = visible
        }
        catch (e: ObtaRoSettingsRecyclerViewAdapterException)
        {
        }
    }

    fun setCheckboxVisible(visible: Boolean)
    {
        try
        {
            // Same as detailsVisible: it only takes effect on the next bind.
            checkboxVisible = visible
        }
        catch (e: ObtaRoSettingsRecyclerViewAdapterException)
        {
        }
    }

    /**
     * Goes through the same path as bindItem, so every holder here must be a
     * ObtaRoSettingsViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        try
        {
            bindSettingsHolder(holder as ObtaRoSettingsViewHolder, position)
        }
        catch (e: ObtaRoSettingsRecyclerViewAdapterException)
        {
        }
    }
}
