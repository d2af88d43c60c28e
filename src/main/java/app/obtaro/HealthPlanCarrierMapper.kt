/*
 * Maps each four-string holder to a PartnerInfo, keeping input order; an empty input list yields
 * an empty mutable list.
 */
package app.obtaro

import com.elrifen.d_entity.bean.FourStringHolder

object HealthPlanCarrierMapper {
    fun toCarrierList(healthPlanCarriersEntities: List<FourStringHolder>): MutableList<PartnerInfo> {
        val carrierList: MutableList<PartnerInfo> = mutableListOf()
        for (entity in healthPlanCarriersEntities) {
            // The constructor gets the holder's fields reordered: second, third, then first.
            val partner = PartnerInfo(entity.second, entity.third, entity.first)
            carrierList.add(partner)
        }
        return carrierList
    }

}
