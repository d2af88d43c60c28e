package commuter

import com.elrifen.d_entity.bean.BenefitsWrapper

/** Keeps the user's commuter benefits and cards in memory (CommuterStore). */
interface CommuterProvider2 {
    fun set(commuterEntity: BenefitsWrapper)
    fun get(): BenefitsWrapper?
}
