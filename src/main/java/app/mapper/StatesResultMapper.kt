/*
 * Turns a StateList into a map from state code to state name that keeps the order of
 * inData.states.
 */
package app.mapper

import app.dto.StateList
import com.elrifen.ezreceipts.a_framework.storage.mappers.StatesResultToEntityResultMapper.NullPointerException

class StatesResultMapper : ResultMapper() {
    override fun map(inData: Any?): Any? {
        return try {
            mapStates(inData as StateList)
        } catch (e: NullPointerException) {
            null
        }
    }

    protected fun mapStates(inData: StateList): LinkedHashMap<String, String> {
        val ret: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        for (d in inData.states) {
            // A repeated code keeps the position where it first appeared but takes the later name.
            ret[d.stateCode] = d.stateName
        }
        return ret
    }
}
