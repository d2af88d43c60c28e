package storage

import com.elrifen.d_entity.bean.WellnessEntity

/**
 * Keeps the wellness benefits for the session (app.ralladex.WellnessStore).
 */
interface WellnessVolatileStorage {

    fun get(): WellnessEntity?

    fun set(wellnessEntity: WellnessEntity?)
}
