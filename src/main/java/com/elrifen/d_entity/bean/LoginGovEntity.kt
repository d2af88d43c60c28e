package com.elrifen.d_entity.bean

/** Government-ID (login.gov) sign-in request settings. */
class LoginGovEntity {
    /** Identity assurance level of the authorize request: its acr_values and scope. */
    enum class LoginGovAuthMode(val acr: String, val scope: String) {
        IAL1("http://idmanagement.gov/ns/assurance/ial/1", "openid email"),
        IAL2("http://idmanagement.gov/ns/assurance/ial/2", "openid email profile phone")
    }
}
