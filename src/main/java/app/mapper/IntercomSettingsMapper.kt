/*
 * Copies the twelve fields of an IntercomSettingsDto one-to-one into an IntercomSettingsEntity,
 * without any conversion. map casts its input and delegates to buildSettings. Both methods catch
 * IntercomSettingsResultToEntityResultMapper.NullPointerException and return null, so callers must
 * handle a null result.
 */
package app.mapper

import com.elrifen.d_entity.bean.IntercomSettingsEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.IntercomSettingsResultToEntityResultMapper
import app.dto.IntercomSettingsDto

class IntercomSettingsMapper : ResultMapper() {
    protected fun buildSettings(inData: IntercomSettingsDto): IntercomSettingsEntity? {
        return try {
            // Every field is passed through unchanged under the same name, so any new DTO field
            // needs a matching entity parameter here.
            IntercomSettingsEntity(
                userId = inData.userId,
                distributorId = inData.distributorId,
                employerId = inData.employerId,
                memberId = inData.memberId,
                hcfsa = inData.hcfsa,
                lpHcfsa = inData.lpHcfsa,
                dcfsa = inData.dcfsa,
                hra = inData.hra,
                esp = inData.esp,
                hsa = inData.hsa,
                platform = inData.platform,
                userHash = inData.userHash
            )
        } catch (e: IntercomSettingsResultToEntityResultMapper.NullPointerException) { null }
    }

    /**
     * The as cast has no fallback, so the input must be an IntercomSettingsDto.
     */
    override fun map(o: Any?): Any? {
        return try {
            buildSettings(inData = o as IntercomSettingsDto)
        } catch (e: IntercomSettingsResultToEntityResultMapper.NullPointerException) { null }
    }
}
