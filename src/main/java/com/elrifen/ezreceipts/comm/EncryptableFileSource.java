package com.elrifen.ezreceipts.comm;

import files.FileUtil;
import crypto.FileEncryptor;
import locator.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * An implementation of a  {@link FileSource} which can  optionally be encrypted.
 * <p>
 * Decrypting the content is transparent during the obtention of the input stream.
 * <p>
 * This is, the input stream will have the decrypted content in it.
 */
public class EncryptableFileSource implements FileSource {

    /**
     * The path serves as both the file location and the source identity.
     */
    private String path;
    private boolean encrypted;

    /**
     * Create the object specifying the file is not encrypted.
     *
     * @param path the absolute path of the file.
     */
    public EncryptableFileSource(String path) {
        // The encrypted flag keeps its default of false, so this source is read as plain content.
        this.path = path;
    }

    /**
     * Create the object specifying the file may or may not be encrypted.
     *
     * @param path      the absolute path of the file.
     * @param encrypted if true, the file should be decrypted when the {@link InputStream input stream} is opened.
     *                  If false, then no decryption will happen over this file.
     */
    public EncryptableFileSource(String path, boolean encrypted) {
        this.path = path;
        this.encrypted = encrypted;
    }

    /**
     * @return if encrypted.
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public String getAbsoluteFilePath() {
        return path;
    }

    @Override
    public String getIdentity() {
        // Identity ignores the encrypted flag; two sources on the same path report the same
        // identity.
        return path;
    }

    @Override
    public InputStream getInputStream() throws FileNotFoundException {
        File file = FileUtil.createFile(path);
        if (encrypted) {
            // The encryptor is looked up on every call, not held by this object.
            FileEncryptor fileEncryptor = ServiceLocator.get(FileEncryptor.class);
            try {
                InputStream fs = fileEncryptor.openDecryptingStream(file);
                return fs;
            } catch (GeneralSecurityException e) {
                throw new RuntimeException("Can't decrypt " + path, e);
            }
        } else {
            // A missing file surfaces here as FileNotFoundException; the caller owns and must
            // close the returned stream.
            return new FileInputStream(file);
        }
    }
}
