/*
 * List of states, each a code and a name, which Gson fills through public @JvmField fields.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class StateList {
    @JvmField
    @Expose
    @SerializedName("states")
    var states: List<State> = emptyList()

    /**
     * An inner class, so each State holds a reference to its enclosing StateList.
     */
    inner class State {
        @JvmField
        @Expose
        @SerializedName("stateCode")
        var stateCode: String = ""

        @JvmField
        @Expose
        @SerializedName("stateName")
        var stateName: String = ""
    }
}
