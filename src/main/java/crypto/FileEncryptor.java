package crypto;

import javax.crypto.CipherOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.IOException;
import android.util.Base64;

import com.elrifen.ezreceipts.bean.ApplicationEncKey;
import com.elrifen.ezreceipts.bean.store.ApplicationEncKeyStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's files and values with the application's AES key. The key and its IV are kept
 * in the application_enc_key table (ApplicationEncKeyStore); the first start creates them.
 */
public class FileEncryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKey key;

    private final IvParameterSpec iv;

    public FileEncryptor() throws GeneralSecurityException {
        ApplicationEncKeyStore store = new ApplicationEncKeyStore();
        List<ApplicationEncKey> keys = store.getItems();
        ApplicationEncKey appKey;
        if (keys == null || keys.isEmpty()) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            byte[] ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            appKey = new ApplicationEncKey(generator.generateKey().getEncoded(), ivBytes);
            store.add(appKey);
        } else {
            appKey = keys.get(0);
        }
        key = new SecretKeySpec(appKey.getEncodedKey(), "AES");
        iv = new IvParameterSpec(appKey.getInitializationVector());
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher;
    }

    /**
     * The value encrypted, as Base64 text; null stays null. A cipher failure is thrown unchecked.
     */
    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A stream of the file's decrypted content; the caller closes it.
     */
    public InputStream openDecryptingStream(File file) throws GeneralSecurityException, FileNotFoundException {
        return new CipherInputStream(new FileInputStream(file), cipher(Cipher.DECRYPT_MODE));
    }

    /**
     * Writes the source file's content, encrypted, to the target file (replacing it); the source
     * stays as it is. openDecryptingStream reads it back.
     */
    public void encryptFile(File source, File target) throws GeneralSecurityException, IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new CipherOutputStream(new FileOutputStream(target), cipher(Cipher.ENCRYPT_MODE))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
