package claimsai

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity

/** The claims-AI state held in memory (ClaimsAiRallaDexImpl). */
interface ClaimsAiStorage {
    fun setWrapperEntity(wrapperEntity: ClaimsAiWrapperEntity)
    fun clear()
    fun get(): ClaimsAiWrapperEntity?
}
