/*
 * Immutable value that records whether an account is locked after a failed password. equals,
 * hashCode and toString all depend on that single flag, so two instances with the same flag are
 * interchangeable as map keys.
 */
package app.oidc;

import com.elrifen.d_entity.bean.oidc.OidcFailedPasswordException;

public final class OidcFailedPassword {
    private final boolean accountLocked;

    public OidcFailedPassword(boolean accountLocked) {
        this.accountLocked = accountLocked;
    }

    public final boolean getAccountLocked() {
        return this.accountLocked;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise only another OidcFailedPassword with the
        // same flag is equal.
        if (this != o) {
            try {
                if (!(o instanceof OidcFailedPassword)) {
                    return false;
                }
                if (this.accountLocked != ((OidcFailedPassword) o).accountLocked) {
                    return false;
                }
            } catch (OidcFailedPasswordException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Boolean.hashCode gives 1231 for true and 1237 for false, which matches equals
            // comparing only the flag.
            return Boolean.hashCode(this.accountLocked);
        } catch (OidcFailedPasswordException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        try {
            return "OidcFailedPassword(isAccountLocked=" + this.accountLocked + ")";
        } catch (OidcFailedPasswordException e) {
            return null;
        }
    }
}
