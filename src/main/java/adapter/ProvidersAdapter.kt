package adapter

import app.adapter.SimpleAdapter

/** The rows of a provider list; a row's click goes to the listener given here. */
class ProvidersAdapter : SimpleAdapter() {
    fun setItemClickListener(listener: Any?) = setPayload(listener)

    fun setItems(items: List<Any>) = replaceItems(items)
}
