package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

class StateList {
    @JvmField
    @SerializedField
    @SerializedName("states")
    var states: List<State> = emptyList()

    /**
     * Inner, not nested: each State needs an enclosing StateList instance to be constructed.
     */
    inner class State {
        @JvmField
        @SerializedField
        @SerializedName("stateCode")
        var stateCode: String = ""

        @JvmField
        @SerializedField
        @SerializedName("stateName")
        var stateName: String = ""
    }
}
