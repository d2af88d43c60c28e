package countries

import reactive.Response

/**
 * The list of countries the contact form offers (link countriesURL).
 */
interface CountriesRemoteStorage {

    fun getCountries(url: String): Response<*>
}
