package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the 2FA and pick-and-process flags are written back out. The HSA flags use serialize =
 * false, so they are read from JSON but dropped when this object is serialized.
 */
class EmployeeFlags(@Expose @SerializedName("hasEeOptedInFor2Fa") var eeOptedInFor2Fa: Boolean) : Serializable {


    /**
     * Is the Employee is opted in for HSA On-Call.
     */
    @Expose(serialize = false)
    @SerializedName("isHsaOnCallEverEnabled")
    var hsaOnCallEverEnabled = false

    /**
     * Flag to display the HSA tile in the Profile Page.
     */
    @Expose(serialize = false)
    @SerializedName("isHsaHubEnabled")
    var hsaHubEnabled = false


    /**
     * Is Pick and Process Enabled
     */
    @Expose
    @SerializedName("isObtaRoGroupAndSortEnabled")
    var obtaRoGroupAndSortEnabled = false


    /**
     * If Sub-Menu is enabled show the Carrier list.
     */
    @Expose
    @SerializedName("isObtaRoShowCarrierListEnabled")
    var obtaRoShowCarrierListEnabled = false
}
