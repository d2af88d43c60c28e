package app.bean;

import sc.q_2;

import com.elrifen.d_entity.bean.ContactInfoEntity;

public interface BeanResolver {
    ContactInfoEntity normalize(ContactInfoEntity entity);

    q_2 resolve(ContactInfoEntity entity, String flag);

    q_2 lookup(String flag);
}
