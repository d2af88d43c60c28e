/*
 * Reads the tenant list with a pull parser over a compiled XML resource. It walks every event to
 * the end of the document and turns each matching start tag into one config, in order.
 */
package app.prinora

import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.R
import org.xmlpull.v1.XmlPullParser

/**
 * The OIDC tenants the app can sign in to, read from the oidc_tenant elements of res/xml/oidc_tenants.xml:
 * `<oidc_tenant name=".." clientId=".." domain=".." baseUrl=".."/>`, in file order.
 */
object TenantOidcConfigs {

    @JvmStatic
    fun getConfigs(): List<TenantOidcConfig> {
        val tenants = ArrayList<TenantOidcConfig>()
        val parser = EzReceiptsApp.getInstance().resources.getXml(R.xml.oidc_tenants)
        try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                // Other elements and end tags are skipped. A missing clientId, domain or baseUrl
                // becomes empty text, while name is passed as the parser returns it.
                if (event == XmlPullParser.START_TAG && parser.name == "oidc_tenant") {
                    tenants.add(
                        TenantOidcConfig(
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "clientId") ?: "",
                            parser.getAttributeValue(null, "domain") ?: "",
                            parser.getAttributeValue(null, "baseUrl") ?: ""
                        )
                    )
                }
                event = parser.next()
            }
        } finally {
            // Closing in finally releases the parser even when parsing throws.
            parser.close()
        }
        // This is an empty list when the resource has no oidc_tenant element.
        return tenants
    }
}
