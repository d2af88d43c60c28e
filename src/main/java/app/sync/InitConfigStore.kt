package app.sync

import com.obridex.accountprotection.TSInitSDKConfiguration

/**
 * The configuration the host passed to the last initialize call (null when it passed none).
 */
object InitConfigStore {

    @Volatile
    var configuration: TSInitSDKConfiguration? = null
}
