/*
 * Wraps a cfmsSettings JSON object holding a tag string and a list of KeyValue settings.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CfmsSettingsHolder {
    @Expose
    @SerializedName("cfmsSettings")
    var cfmsSettings : CfmsSettings = CfmsSettings()

    class CfmsSettings {
        @Expose
        @SerializedName("cfmsSettingsTag")
        var cfmsSettingsTag: String = ""

        // Empty when the key is absent; an explicit JSON null leaves it null.
        @Expose
        @SerializedName("cfmsSetting")
        var cfmsSetting : List<KeyValue> = emptyList()
    }
}
