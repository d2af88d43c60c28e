/*
 * Persistence contract for serializable beans: insert, update, delete, list all stored beans, and
 * read the id assigned by the last insert.
 */
package app.dao;

import com.elrifen.framework.bean.SerializableBean;

import java.util.List;

public interface Dao {

    void delete(SerializableBean serializableBean);

    long getLastInsertedId();

    void insert(SerializableBean serializableBean);

    List list();

    void update(SerializableBean serializableBean);
}
