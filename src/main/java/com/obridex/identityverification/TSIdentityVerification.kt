package com.obridex.identityverification

import android.content.Context
import androidx.annotation.Keep
import com.obridex.identityverification.api.TSIDVInitializerManager
import com.obridex.identityverification.api.TSIDVManager
import com.obridex.identityverification.exceptions.TSIdentityVerificationInitializeException
import com.obridex.identityverification.ui.smartui.manager.TSIDVSmartUIManager

@Keep
object TSIdentityVerification {

    /**
     * Initializes the SDK with a client ID from your environment. Need to start Identity Verification process later on.
     *
     * @param context
     * @param clientID A string representing the client ID associated with your environment.
     */
    @JvmStatic
    fun initialize(
        context: Context,
        clientID: String
    ) {
        // No base URL is given in this overload, so null is passed in its place.
        TSIDVInitializerManager.initialize(context, clientID, null)
    }

    /**
     * Initializes the SDK with a client ID from your environment. Need to start Identity Verification process later on.
     *
     * @param context
     * @param clientID A string representing the client ID associated with your environment.
     * @param baseUrl A string representing the base url of your environment.
     */
    @JvmStatic
    fun initialize(
        context: Context,
        clientID: String,
        baseUrl: String
    ) {
        TSIDVInitializerManager.initialize(context, clientID, baseUrl)
    }

    /**
     * Initializes the SDK from the string resources, without needing to provide a client ID or base URL. Need to start Identity Verification process later on.
     *
     * @param context
     * @throws TSIdentityVerificationInitializeException If a required string resource is missing or empty.
     */
    @JvmStatic
    @Throws(TSIdentityVerificationInitializeException::class)
    fun initializeSDK(context: Context) {
        // List to store the names of the string resources that are missing
        val listOfMissingValues: MutableList<String> = arrayListOf()
        // getIdentifier returns 0 for an undefined name and getString(0) throws, so both values
        // start as null and stay null when a lookup fails.
        var clientID: String? = null
        var baseURL: String? = null

        // Find only the ones that are missing
        try {
            // Retrieve the value of the resource identified by "transmit_security_client_id"
            clientID = context.getString(
                context.resources.getIdentifier(
                    "transmit_security_client_id",
                    "string",
                    context.packageName
                )
            )
        } catch (ignore: Throwable) {
            // Ignored; a missing value is reported below
        }

        // A null value (the lookup threw) and an empty string resource both count as missing.
        if (clientID.isNullOrEmpty()) {
            listOfMissingValues.add("transmit_security_client_id")
        }

        // This lookup runs even when the client ID was missing, so one exception lists every
        // missing name at once.
        try {
            // Retrieve the value of the resource with the identifier "transmit_security_base_url"
            baseURL = context.getString(
                context.resources.getIdentifier(
                    "transmit_security_base_url",
                    "string",
                    context.packageName
                )
            )
        } catch (ignore: Throwable) {
            // Ignored; a missing value is reported below
        }

        if (baseURL.isNullOrEmpty()) {
            listOfMissingValues.add("transmit_security_base_url")
        }

        // With neither resource defined, the exception lists both names, client ID first and base
        // URL second.
        if (listOfMissingValues.isNotEmpty()) {
            throw TSIdentityVerificationInitializeException(listOfMissingValues)
        } else {
            // clientID!! cannot throw here, because an empty list means the client ID was found
            // and not empty.
            TSIDVInitializerManager.initialize(
                context,
                clientID!!,
                baseURL
            )
        }
    }

    /**
     * Starts the SDK. Before starting, ensure you have initialized the SDK with a client ID using the `initialize` method.
     */
    @JvmStatic
    fun start(context: Context, startToken: String) {
        TSIDVManager.start(context, startToken)
    }

    /**
     * Starts the SDK with SMART UI. Before starting, ensure you have initialized the SDK with a client ID using the `initialize` method.
     */
    @JvmStatic
    fun startWithSmartUI(context: Context, startToken: String) {
        // The Smart UI flow reports its status only to listeners added through
        // registerForStatusMosaicUI.
        TSIDVSmartUIManager.start(context, startToken)
    }

    /***
     * Initiates the face authentication process.
     *
     * @param context The context used for starting the face authentication process.
     * @param deviceSessionId The session identifier for the device.
     */
    @JvmStatic
    fun startFaceAuth(context: Context, deviceSessionId: String) {
        // Face authentication takes a device session ID instead of the start token used by the
        // other flows.
        TSIDVManager.startFaceAuth(context, deviceSessionId)
    }

    /**
     * Sets a listener to be notified of the status of the identity verification process.
     *
     * @param identityVerificationCallback A callback function provided by the client to receive status updates related to the identity verification process.
     */
    @JvmStatic
    fun registerForStatus(identityVerificationCallback: ITSIdentityVerificationStatus) {
        // This listener is held by TSIDVManager, which serves start and recapture. It does not
        // receive Smart UI flow events.
        TSIDVManager.registerForStatus(identityVerificationCallback)
    }

    /**
     * Sets a listener to be notified of the status of the mosaic UI identity verification process.
     *
     * @param identityVerificationCallback A callback function provided by the client to receive status updates related to the mosaic UI identity verification process.
     */
    @JvmStatic
    fun registerForStatusMosaicUI(identityVerificationCallback: ITSIdentityVerificationMosaicUIStatus) {
        // Mosaic UI listeners are added to TSIDVSmartUIManager, the manager that startWithSmartUI
        // uses, rather than TSIDVManager.
        TSIDVSmartUIManager.addSmartUIListener(identityVerificationCallback)
    }

    /**
     * Sets a listener to be notified of the status of the face authentication process.
     *
     * @param faceAuthCallback A callback function provided by the client to receive status updates related to the face authentication process.
     */
    @JvmStatic
    fun registerForFaceAuthStatus(faceAuthCallback: ITSFaceAuthenticationStatus) {
        TSIDVManager.registerForFaceAuthStatus(faceAuthCallback)
    }

    /**
     * Prompts the SDK to process an additional capture for the identity verification process
     *
     * @param context
     */
    @JvmStatic
    fun recapture(context: Context) {
        TSIDVManager.recapture(context)
    }
}
