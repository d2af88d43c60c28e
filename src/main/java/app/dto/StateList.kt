package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

class StateList {
    @JvmField
    @SerializedField
    @JsonName("states")
    var states: List<State> = emptyList()

    /**
     * Inner, not nested: each State needs an enclosing StateList instance to be constructed.
     */
    inner class State {
        @JvmField
        @SerializedField
        @JsonName("stateCode")
        var stateCode: String = ""

        @JvmField
        @SerializedField
        @JsonName("stateName")
        var stateName: String = ""
    }
}
