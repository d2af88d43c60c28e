package app.bean;

import app.response.Response2;

import com.elrifen.d_entity.bean.ContactInfoEntity;

public interface BeanResolver {
    ContactInfoEntity normalize(ContactInfoEntity entity);

    Response2 resolve(ContactInfoEntity entity, String flag);

    Response2 lookup(String flag);
}
