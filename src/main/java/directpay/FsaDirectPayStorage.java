package directpay;

import io.reactivex.Single;

/**
 * FSA direct pay on the server (links fsaDirectPayUrl and ssoFsaStoreUrl); each answer is a
 * result.Result.
 */
public interface FsaDirectPayStorage {

    Single getFsaConsent();

    Single setDirectPayEnabled(boolean isDirectPayEnabled);

    Single getSsoFsaStore();
}
