/*
 * Declares key-based find, save, listing and removal of UserLocalData2 records.
 */
package app.data;

import com.elrifen.d_entity.bean.UserLocalData2;

import java.util.List;

public interface BeanRepository {

    UserLocalData2 find(String key);

    void save(UserLocalData2 data);

    List listAll();

    void remove(String key);

}
