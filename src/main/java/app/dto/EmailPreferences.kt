/*
 * Email toggle list read by Gson; because the class is Serializable, Java serialization also needs
 * each ToggleOption to be Serializable.
 */
package app.dto

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class EmailPreferences : Serializable {
    @Expose
    @SerializedName("emailOptions")
    val emailOptions: ArrayList<ToggleOption> = ArrayList()
}
