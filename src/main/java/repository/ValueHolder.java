/*
 * Gets and sets a single TwoFaAuthWrapperEntity value.
 */
package repository;

import com.elrifen.d_entity.bean.TwoFaAuthWrapperEntity;

public interface ValueHolder {
    TwoFaAuthWrapperEntity get();

    void setValue(TwoFaAuthWrapperEntity item);
}
