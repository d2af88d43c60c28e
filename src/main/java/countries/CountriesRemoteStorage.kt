package countries

import io.reactivex.Single

/**
 * The list of countries the contact form offers (link countriesURL).
 */
interface CountriesRemoteStorage {

    fun getCountries(url: String): Single<*>
}
