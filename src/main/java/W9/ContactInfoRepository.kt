package W9

import com.elrifen.d_entity.bean.ContactInfoEntity
import io.reactivex.Single

/**
 * The contact information repository as ContactInfoUseCaseImpl calls it (by profile id); nothing in
 * this version implements it, the contact information screen runs through app.repository's.
 */
interface ContactInfoRepository {
    fun processContactInfo(contactInfo: ContactInfoEntity?): ContactInfoEntity?
    fun fetchCountries(url: String): Single<*>
    fun fetchStates(profileId: Long): Single<*>
    fun submitContactInfo(contactInfo: ContactInfoEntity, profileId: Long): Single<*>
}
