package app.data;

import com.elrifen.d_entity.bean.UserLocalData;

import java.util.List;

public interface BeanRepository {

    UserLocalData find(String key);

    void save(UserLocalData data);

    /**
     * Raw List; this signature fixes no element type.
     */
    List listAll();

    void remove(String key);

}
