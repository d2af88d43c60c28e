/*
 * Declares two-factor auth state and steps. The held auth wrapper and the enabled, required and
 * verified flags come with getters and a reset. The setup, send, register, verify and
 * verifyIdentity calls each return q_2.
 */
package app.repository;

import com.elrifen.d_entity.bean.EmployeeIdentity;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions;
import com.elrifen.d_entity.bean.TwoFaAuthWrapper;

import sc.q_2;

public interface TwoFaAuthRepository {

    TwoFaAuthWrapper getAuth();

    boolean isEnabled();

    boolean isRequired();

    boolean isVerified();

    void reset();

    q_2 setup(String userName, boolean ignoreWarnings, String token, String accessToken, String uuid);

    q_2 send(String authToken, String tokenType, TwoFaDeliveryOptions options);

    q_2 register(String registrationToken, String authToken, EmployeeIdentity identity);

    q_2 verify(TwoFaDeliveryOptions options, String deliveryType, String uuid);

    q_2 verifyIdentity(String message, String serverKey, EmployeeIdentity identity);

    void setAuth(TwoFaAuthWrapper auth);

    /**
     * setEnabled and setRequired take a boxed Boolean, so null compiles, while isEnabled and
     * isRequired return a primitive boolean.
     */
    void setEnabled(Boolean enabled);

    void setRequired(Boolean required);
}
