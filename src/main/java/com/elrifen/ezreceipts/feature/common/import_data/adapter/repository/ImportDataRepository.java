package com.elrifen.ezreceipts.feature.common.import_data.adapter.repository;

import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage;
import com.elrifen.ezreceipts.feature.common.data_import.framework.DataImportRequest;
import com.elrifen.ezreceipts.feature.common.import_data.entity.ImportType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import app.imagefiles.ImageFiles;
import crypto.FileEncryptor;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import locator.ServiceLocator;

/**
 * Imports receipt files for the legacy wizard: the bytes are written encrypted (the app's file
 * key) into the imported images folder, under the source's name or a new one with "_enc" added,
 * as the claim's receipt files are kept. The answer is the stored file's path.
 */
public class ImportDataRepository {

    @Inject
    public ImportDataRepository() {
    }

    public Single<String> importData(DataImportRequest request, ImportType type) {
        return Single.fromCallable(() -> store(request.getSource(), type)).subscribeOn(Schedulers.io());
    }

    private static String store(BitmapFileStorage source, ImportType type) throws Exception {
        String name = source.getName() != null ? source.getName()
                : "receipt_" + System.currentTimeMillis() + type.getExtension();
        File folder = ImageFiles.importedDirectory();
        folder.mkdirs();
        File plain = File.createTempFile("import", null, folder);
        try {
            try (OutputStream out = new FileOutputStream(plain)) {
                out.write(source.getBytes());
            }
            File stored = new File(folder, name + "_enc");
            ServiceLocator.get(FileEncryptor.class).encryptFile(plain, stored);
            return stored.getAbsolutePath();
        } finally {
            plain.delete();
        }
    }

    // summary3: the submit flow's signature and signed proof (SignatureDetailsUseCaseImpl)

    /** Stores the drawn signature image as an imported image is stored; gives its path. */
    public Single<String> importSignature(byte[] signatureBytes) {
        return Single.fromCallable(() -> store(new BitmapFileStorage(signatureBytes, null), ImportType.RECEIPT_IMAGE)).subscribeOn(Schedulers.io());
    }

    /** Stores the signed proof image; gives its path. */
    public Single<String> importProof(byte[] proofBytes) {
        return importSignature(proofBytes);
    }

    /** Reads back the stored proof (the first path) decrypted. */
    public Single<byte[]> importProofs(java.util.List<String> proofPaths) {
        return Single.fromCallable(() -> {
            try (java.io.InputStream in = ServiceLocator.get(FileEncryptor.class).openDecryptingStream(new File(proofPaths.get(0)))) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        }).subscribeOn(Schedulers.io());
    }
}
