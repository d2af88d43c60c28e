package app.mapper

import Ad.q_2
import com.elrifen.ezreceipts.a_framework.storage.mappers.ResultToSSOFsaStoreEntityResultMapper

class SsoFsaStoreResultMapper : ResultMapper()  {

    public override fun map(o: Any?): Any? {
        try {
            return mapSsoFsaStore(o as String)
        } catch (e: ResultToSSOFsaStoreEntityResultMapper.NullPointerException) {
        }
        return null
    }

    protected fun mapSsoFsaStore(inData: String): String? {
        var inData: String = inData
        // Applies q_2.s0 and then q_2.t0, each with a double quote. The order matters.
        inData = q_2.s0(inData, "\"")
        inData = q_2.t0(inData, "\"")
        return inData
    }
}
