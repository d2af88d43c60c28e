/*
 * Contract for normalizing a ContactInfoEntity and for resolve and lookup calls that return
 * untyped RxJava Singles.
 */
package app.bean;

import com.elrifen.d_entity.bean.ContactInfoEntity;
import io.reactivex.Single;

public interface BeanResolver {
    ContactInfoEntity normalize(ContactInfoEntity entity);

    Single resolve(ContactInfoEntity entity, String flag);

    Single lookup(String flag);
}
