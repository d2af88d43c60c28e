package app.mapper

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
        // Applies removePrefix and then removeSuffix, each with a double quote. The order matters.
        inData = inData.removePrefix("\"")
        inData = inData.removeSuffix("\"")
        return inData
    }
}
