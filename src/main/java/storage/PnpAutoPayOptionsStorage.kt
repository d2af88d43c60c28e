package storage

import com.elrifen.d_entity.bean.AutoPayOptionChange
import io.reactivex.Single

/** The server side of the Pick & Process auto-pay options (PnpAutoPayOptionsRemoteStorageImpl). */
interface PnpAutoPayOptionsStorage {
    /** GET the option cards; a Result of a list of PnpAutoPayOptionsEntity. */
    fun getAutoPayOptions(url: String): Single<*>

    /** PUT the chosen option ("{selectedOption}" in url); a Result. */
    fun updateAutoPayOption(url: String, option: AutoPayOptionChange): Single<*>
}
