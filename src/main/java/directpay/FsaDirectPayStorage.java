package directpay;

import sc.q_2;

/**
 * FSA direct pay on the server (links fsaDirectPayUrl and ssoFsaStoreUrl); each answer is a
 * result.Result.
 */
public interface FsaDirectPayStorage {

    q_2 getFsaConsent();

    q_2 setDirectPayEnabled(boolean isDirectPayEnabled);

    q_2 getSsoFsaStore();
}
