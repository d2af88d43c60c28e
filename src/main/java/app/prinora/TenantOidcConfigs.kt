package app.prinora

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase
import files.FileUtil
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * The OIDC tenants the app can sign in to, read from the oidc_tenant elements of run_modes.xml
 * (the asset that describes the servers): `<oidc_tenant name=".." clientId=".." domain=".."
 * baseUrl=".."/>`, in file order.
 */
object TenantOidcConfigs {

    @JvmStatic
    fun getConfigs(): List<TenantOidcConfig> {
        @Suppress("UNCHECKED_CAST")
        return TenantsParser(FileUtil.openAsset("run_modes.xml")).parse() as List<TenantOidcConfig>
    }

    private class TenantsParser(stream: InputStream) : XmlParserBase(stream) {

        private val tenants = ArrayList<TenantOidcConfig>()

        override fun isParsedDataValid(): Boolean = tenants.isNotEmpty()

        override fun parseInternal(): List<TenantOidcConfig> {
            var nextTag = parser.next()
            while (nextTag != XmlPullParser.END_DOCUMENT) {
                if (isStartTag("oidc_tenant")) {
                    tenants.add(
                        TenantOidcConfig(
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "clientId") ?: "",
                            parser.getAttributeValue(null, "domain") ?: "",
                            parser.getAttributeValue(null, "baseUrl") ?: ""
                        )
                    )
                }
                nextTag = parser.next()
            }
            return tenants
        }
    }
}
