package repository;

import com.elrifen.d_entity.bean.TwoFaAuthWrapper;

/**
 * Holds one TwoFaAuthWrapper, read with get and replaced with setValue.
 */
public interface ValueHolder {
    TwoFaAuthWrapper get();

    void setValue(TwoFaAuthWrapper item);
}
