/*
 * Forwards contact-info lookups, saves and updates to an injected BeanResolver, and country
 * requests by URL to CountriesRemoteStorage, without caching or changing their results. Three of
 * the four methods turn the nested NullPointerException into a null return; updateContactInfo has
 * no catch, so anything its resolver throws reaches the caller.
 */
package com.elrifen.b_adapter.repository.countries

import app.bean.BeanResolver
import com.elrifen.d_entity.bean.ContactInfoEntity
import countries.CountriesRemoteStorage
import javax.inject.Inject
import app.repository.ContactInfoRepository
import io.reactivex.Single

class ContactInfoRepositoryImpl : ContactInfoRepository {
    
    @Inject 
    lateinit var contactInfoRemoteStorage: BeanResolver
    
    @Inject 
    lateinit var countriesRemoteStorage: CountriesRemoteStorage
    
    override fun getContactInfo(username: String): Single<*>? {
        return try {
            contactInfoRemoteStorage.lookup(username)
        } catch (error: NullPointerException) {
            null
        }
    }
    
    override fun fetchCountryByUrl(url: String): Single<*>? {
        return try {
            countriesRemoteStorage.getCountries(url)
        } catch (error: NullPointerException) {
            null
        }
    }
    
    /**
     * The entity, which may be null, is passed unchanged to normalize, and whatever normalize
     * returns is handed back as the saved entity.
     */
    override fun saveContactInfo(contactInfo: ContactInfoEntity?): ContactInfoEntity? {
        return try {
            contactInfoRemoteStorage.normalize(contactInfo)
        } catch (error: NullPointerException) {
            null
        }
    }
    
    override fun updateContactInfo(contactInfo: ContactInfoEntity, username: String): Single<*>? {
        return contactInfoRemoteStorage.resolve(contactInfo, username)
    }

    /**
     * This type shadows kotlin.NullPointerException inside the class, so the catch clauses above
     * match only this type.
     */
    open class NullPointerException : RuntimeException()
}
