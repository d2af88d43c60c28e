/*
 * Wraps the AppConfig under the clientConfigurations key; an empty AppConfig remains if the key is
 * absent.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientConfigResponse {
    @Expose
    @SerializedName("clientConfigurations")
    var clientConfigurations: AppConfig = AppConfig()
}
