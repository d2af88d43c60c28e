/*
 * Used for error-free results: the data is cast to Consent, and its consent value is returned
 * unchanged, null included.
 */
package app.mapper

import app.dto.Consent
import com.elrifen.ezreceipts.a_framework.storage.mappers.ResultToFsaConsentEntityResultMapper

class FsaConsentResultMapper : ResultMapper() {

    public override fun map(o: Any?): Any? {
        try {
            return mapFSAConsent(o as Consent)
        } catch (e: ResultToFsaConsentEntityResultMapper.Exception) {
        }
        return null
    }

    protected fun mapFSAConsent(inData: Consent): Boolean? {

        return inData.consent
    }
}
