package app.ralladex;

import com.elrifen.d_entity.bean.TwoFaAuthWrapperEntity;
import com.elrifen.d_entity.bean.TwoFactorAuthEntity;

/**
 * The two-factor challenge of the login in progress, kept in memory (starts with an empty main
 * challenge).
 */
public final class TwoFaAuthStore extends ValueHolder implements repository.ValueHolder {

    public TwoFaAuthStore() {
        super.setValue(new TwoFaAuthWrapperEntity(new TwoFactorAuthEntity(), null, null));
    }

    @Override
    public TwoFaAuthWrapperEntity get() {
        return (TwoFaAuthWrapperEntity) getValue();
    }

    @Override
    public void setValue(TwoFaAuthWrapperEntity item) {
        super.setValue(item);
    }
}
