/*
 * Works out where the app keeps receipt images and the receipts PDF, and moves a claim's image
 * files between those places. The static block fixes the internal paths once, when the class
 * loads. The directory accessors create a missing folder when asked for it and only log if that
 * fails, so they can return a folder that does not exist. movePendingImages and moveToSubmitted
 * both run copyPhotos, which copies each file, replaces the claim's file list and then deletes one
 * of the two sets.
 */
package app.imagefiles;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.util.file.DataImportManager;

import files.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.logging.LogManager;
import app.logging.Logger2;

public class ImageFiles {
    private static Logger2 log;
    private static String pdfPath;
    private static File hccrDir;
    private static File importedDir;
    /**
     * pendingDirFor makes one subfolder per user name under this folder.
     */
    public static File pendingDir;
    public static File cameraDir;

    static {
        // Every internal path hangs off the app's internal files directory; log is set here first
        // because the other methods log through it.
        try {
            log = LogManager.getInstance().getLogger(ImageFiles.class);
            Context ezReceiptsApp = EzReceiptsApp.getInstance();
            pdfPath = ezReceiptsApp.getFilesDir() + "/pdf/receipts.pdf";
            hccrDir = new File(ezReceiptsApp.getFilesDir() + "/images/hccr");
            importedDir = new File(ezReceiptsApp.getFilesDir() + "/images/imported");
            pendingDir = new File(ezReceiptsApp.getFilesDir() + "/images/pending_v2");
            cameraDir = new File(ezReceiptsApp.getFilesDir() + "/camera");
        } catch (DataImportManager.ParseException ignored) {
        }
    }

    /**
     * Copies file into folder under the name FileUtil.getUniqueFile gives for the file's own name,
     * and returns that new file. A null folder throws IllegalArgumentException and a non-directory
     * throws IOException before anything is written.
     */
    private static File copyFile(File file, File folder) throws IOException {
        FileInputStream fis = null;
        if (folder == null) {
            throw new IllegalArgumentException("Folder cannot be null.");
        } else if (!folder.isDirectory()) {
            throw new IOException("Destination is not a folder.");
        } else {
            File to = FileUtil.getUniqueFile(folder, file.getName());
            log.debug(String.format("Destination file is [%s].", to.getAbsolutePath()));
            try {
                fis = new FileInputStream(file);
                FileUtil.copyStream(fis, new FileOutputStream(to), true, true);
                log.debug("Copy success.");
            } catch (IOException e) {
                // Remove the incomplete copy before passing the failure on
                FileUtil.deleteFileOrFolder(to.getAbsolutePath());
                throw e;
            } finally {
                FileUtil.closeQuietly(fis);
            }
            return to;
        }
    }

    public static void clearImported() {
        try {
            FileUtil.deleteFolderContents(importedDirectory().getAbsolutePath());
        } catch (DataImportManager.ParseException ignored) {

        }
    }

    /**
     * With inJustDecodeBounds set, only the size fields are filled and no bitmap is allocated. The
     * stream is always closed here, so the caller must not reuse it. A -1 in either dimension
     * means the stream was not readable as an image, and the result is then null.
     */
    public static BitmapFactory.Options readBounds(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        FileUtil.closeQuietly(inputStream);

        if(options.outWidth == -1 || options.outHeight == -1) {
            return null;
        } else {
            return options;
        }
    }

    /**
     * A missing file is logged and gives null.
     */
    public static BitmapFactory.Options boundsOf(String str) {
        try {
            return readBounds(new FileInputStream(FileUtil.createFile(str)));
        } catch (FileNotFoundException e) {
            log.error(e, true);
            return null;
        }
    }

    public static File hccrDirectory() {
        File file = hccrDir;
        // Creation is tried only when the folder is missing; a failure is logged, not thrown.
        if (!file.exists() && !file.mkdirs()) {
            log.warn("Failed trying to create the directories");
        }
        return file;
    }

    public static String pdfPathOrCreate() {
        try {
            // Only the parent pdf folder is created, and the mkdirs result is not checked.
            new File(pdfPath).getParentFile().mkdirs();
            return pdfPath;
        } catch (DataImportManager.ParseException e) {
            return null;
        }
    }

    private static File externalDir() {
        try {
            return EzReceiptsApp.getInstance().getExternalFilesDir(null);
        } catch (DataImportManager.ParseException e) {
            return null;
        }
    }

    public static File importedDirectory() {
        File file = importedDir;
        if (!file.exists() && !file.mkdirs()) {
            log.warn("Failed trying to create the directories");
        }
        return file;
    }

    /**
     * Returns null when the app's external files directory is unavailable; unlike
     * submittedV2DirFor, the folder is not created.
     */
    public static File submittedDir() {
        try {
            File exDir = externalDir();
            if (exDir == null) {
                return null;
            }
            return new File(exDir + "/images/submitted");
        } catch (DataImportManager.ParseException e) {
            return null;
        }
    }

    private static File pendingDirFor(String str) {
        File file = new File(pendingDir, str);
        if (!file.exists() && !file.mkdirs()) {
            log.warn("Failed trying to create the directories");
        }
        return file;
    }

    public static File submittedV2Dir() {
        File exDir = externalDir();
        if (exDir == null) {
            return null;
        }
        return new File(exDir + "/images/submitted_v2");
    }

    private static File submittedV2DirFor(String str, String str2) {
        File submittedV2Dir = submittedV2Dir();
        if (submittedV2Dir == null) {
            return null;
        }
        // moveToSubmitted passes the user name and claim form id, so user ann and form 42 give
        // images/submitted_v2/ann/42, created if missing.
        File file = new File(submittedV2Dir + File.separator + str, str2);
        if (!file.exists() && !file.mkdirs()) {
            log.warn("Failed trying to create the directories");
        }
        return file;
    }

    public static File submittedV2FileFor(String str, String str2) {
        try {
            File submittedV2Dir = submittedV2Dir();
            // The same path as submittedV2DirFor, but nothing is created.
            return submittedV2Dir == null ? null : new File(submittedV2Dir + File.separator + str, str2);
        } catch (DataImportManager.ParseException e) {
            return null;
        }
    }

    /**
     * suffix comes without the dot and case is ignored after a trailing _enc is dropped:
     * scan.JPG_enc with suffix jpg becomes scan.jpg and matches.
     */
    public static boolean hasSuffix(String str, String suffix) {
        return stripEncSuffix(str).toLowerCase().endsWith("." + suffix);
    }

    public static boolean movePendingImages(Claim claim) {
        try {
            log.debug("Move imported images to pending.");
            // Returns false if any file failed to copy; the claim then keeps its original files.
            return copyPhotos(claim, pendingDirFor(claim.getUserName()), true);
        } catch (DataImportManager.ParseException e) {
            return false;
        }
    }

    public static void moveToSubmitted(Claim claim) {
        log.debug("Move pending images to submitted.");
        File submittedV2DirFor = submittedV2DirFor(claim.getUserName(), String.valueOf(claim.getClaimFormId()));
        // Without external storage the claim's files stay where they are.
        if (submittedV2DirFor == null) {
            return;
        }
        copyPhotos(claim, submittedV2DirFor, false);
    }

    private static boolean copyPhotos(Claim claim, File folder, boolean pending) {
        List<FileItem> fileItems;
        boolean allSuccessful;
        fileItems = claim.getFiles().getFileItems();
        log.debug("Images: " + Arrays.toString(fileItems.toArray(new FileItem[fileItems.size()])));
        // arrayList collects the items whose copy failed, arrayList2 the new copies.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        allSuccessful = true;

        for (FileItem it : fileItems) {
            try {
                log.debug(String.format("Copying photo [%s] to [%s]", it.getPath(), folder.getAbsolutePath()));
                File copyFile = copyFile(FileUtil.createFile(it.getPath()), folder);
                arrayList2.add(new FileItem(copyFile.getAbsolutePath()));
            } catch (IOException e) {
                allSuccessful = false;
                log.warn(String.format("Cannot copy photo [%s] to [%s]", it, folder.getAbsolutePath()));
                arrayList.add(it);
            }
        }
        // A failed move to pending discards the copies; otherwise the originals are removed
        if (pending) {
            if (arrayList.isEmpty()) {
                claim.getFiles().setFiles(arrayList2);
            } else {
                // Pointing fileItems at the copies makes the loop below delete them, leaving the
                // originals in place.
                fileItems = arrayList2;
            }
        } else {
            // When moving to submitted, the claim's list becomes the copies that were made,
            // whatever failed.
            claim.getFiles().setFiles(arrayList2);
        }
        for (FileItem fileItem3 : fileItems) {
            FileUtil.deleteFileOrFolder(fileItem3.getPath());
        }

        return allSuccessful;
    }

    public static String stripEncSuffix(String str) {
        try {
            // Cuts the four characters of a trailing _enc, so a.png_enc becomes a.png; other names
            // come back unchanged.
            return str.endsWith("_enc") ? str.substring(0, str.length() - 4) : str;
        } catch (DataImportManager.ParseException e) {
            return null;
        }
    }
}
