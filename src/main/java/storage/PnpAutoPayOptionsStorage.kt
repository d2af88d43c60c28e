package storage

import com.elrifen.d_entity.bean.AutoPayOptionChange
import reactive.Response2

/** The server side of the Pick & Process auto-pay options (PnpAutoPayOptionsRemoteStorageImpl). */
interface PnpAutoPayOptionsStorage {
    /** GET the option cards; a Result of a list of PnpAutoPayOptionsEntity. */
    fun getAutoPayOptions(url: String): Response2<*>

    /** PUT the chosen option ("{selectedOption}" in url); a Result. */
    fun updateAutoPayOption(url: String, option: AutoPayOptionChange): Response2<*>
}
