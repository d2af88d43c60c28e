package app.profile

/**
 * One link element (resourceName, href) of the profile XML.
 */
class LinkInfo {
    var resourceName: String = ""
    var href: String = ""
}
