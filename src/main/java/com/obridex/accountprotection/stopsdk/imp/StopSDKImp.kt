/*
 * Stops the account protection SDK by unregistering the caller's initializer and then terminating
 * the RiskID configuration manager for the given context.
 */
package com.obridex.accountprotection.stopsdk.imp

import android.content.Context

import com.obridex.accountprotection.TSAccountProtectionExtensionInterface
import com.obridex.accountprotection.api.TSInitializeManager
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager
import com.obridex.accountprotection.stopsdk.StopSDKInterface

class StopSDKImp(val context: Context) : StopSDKInterface, TSAccountProtectionExtensionInterface {

    class IOException() : RuntimeException()
    override fun stopSDK() {
        // Class name of the code that called stopSDK
        val oldModuleName = Thread.currentThread().stackTrace[3].className
        TSInitializeManager.removeInitializer(oldModuleName)
        TSRiskIDConfigurationManager.getInstance(context).terminateSDK()
    }

    

}
