package app.repository;

import com.elrifen.d_entity.bean.ContactInfoEntity;

import sc.q_2;

public interface ContactInfoRepository {

    q_2 load(String employeeId);

    q_2 remove(String employeeId);

    /**
     * update returns the entity directly, while load, remove and submit return q_2.
     */
    ContactInfoEntity update(ContactInfoEntity contactInfoEntity);

    q_2 submit(ContactInfoEntity contactInfoEntity, String employeeId);
}
