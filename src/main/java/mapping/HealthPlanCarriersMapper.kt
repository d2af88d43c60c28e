package mapping

import app.dto.HealthPlanCarrier
import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.FourStringHolder

/**
 * The carriers as FourStringHolder entities, in the order received: first the last file date,
 * second the name, third whether the plan sends pick-and-process files (as HealthPlanCarrierMapper
 * reads them back). An ArrayList, as HealthPlanCarriersStore keeps it.
 */
class HealthPlanCarriersMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        val carriers = ArrayList<FourStringHolder>()
        for (carrier in input as List<*>) {
            carrier as HealthPlanCarrier
            carriers.add(FourStringHolder().apply {
                first = carrier.lastFileReceived
                second = carrier.partnerName
                third = carrier.sendsPnpFiles
            })
        }
        return carriers
    }
}
