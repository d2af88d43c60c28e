/*
 * Maps a RecordCounts object into PnpRolloverClaimsHeaderCounts, carrying the total record count
 * and the number of hidden claims.
 */
package response.mapping

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.PnpRolloverClaimsHeaderCounts
import pnp.RecordCounts

class RolloverCountsMapper : ResultMapper() {
    override fun map(inData: Any?): Any? {
        // Any input that is not RecordCounts throws ClassCastException.
        return mapHeaderCounts(inData as RecordCounts)
    }

    /**
     * Map header counts
     */
    protected fun mapHeaderCounts(inData: RecordCounts): PnpRolloverClaimsHeaderCounts? {
        return PnpRolloverClaimsHeaderCounts(
            inData.totalRecordCount,
            inData.numberOfHiddenClaims
        )
    }
}
