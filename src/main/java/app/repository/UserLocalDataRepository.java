/*
 * Declares local data stored per user name, with get and delete by user name, a save of a data
 * object that takes no name, and a typed list of all stored entries.
 */
package app.repository;

import com.elrifen.d_entity.bean.UserLocalData2;

import java.util.List;

public interface UserLocalDataRepository {

    UserLocalData2 getUserLocalData(String userName);

    void deleteUserLocalData(String userName);

    void saveUserLocalData(UserLocalData2 localData);

    /**
     * Every stored user's data.
     */
    List<UserLocalData2> getAllUserLocalData();
}
