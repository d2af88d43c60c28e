package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One participating health plan of pick and process (CarriersApi.fetchCarriers).
 */
class HealthPlanCarrier {
    @Expose
    @SerializedName("name")
    var partnerName: String = ""

    @Expose
    @SerializedName("sendsPnpFiles")
    var sendsPnpFiles: String = ""

    @Expose
    @SerializedName("lastFileReceived")
    var lastFileReceived: String = ""
}
