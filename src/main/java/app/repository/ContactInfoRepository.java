package app.repository;

import com.elrifen.d_entity.bean.ContactInfoEntity;

import io.reactivex.Single;

public interface ContactInfoRepository {

    Single getContactInfo(String username);

    Single fetchCountryByUrl(String url);

    /**
     * saveContactInfo returns the entity directly, while the others return a request.
     */
    ContactInfoEntity saveContactInfo(ContactInfoEntity contactInfo);

    Single updateContactInfo(ContactInfoEntity contactInfo, String username);
}
