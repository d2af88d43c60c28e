package claimsai

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity

/**
 * The Claims AI state of the running app (task id, reading, submitted type), held in memory
 * (ClaimsAiRallaDexImpl).
 */
interface ClaimsAiStorage {
    fun setWrapperEntity(wrapperEntity: ClaimsAiWrapperEntity)

    fun clear()

    fun get(): ClaimsAiWrapperEntity?
}
