/*
 * Contract to store, read back and clear a single ClaimEntity.
 */
package app.beans;

import com.elrifen.d_entity.bean.ClaimEntity;

public interface BeanCache {
    void set(ClaimEntity item);
    ClaimEntity get();
    void reset();
}
