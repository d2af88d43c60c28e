package files;

import android.content.res.AssetManager;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import app.crypto.StreamCryptoUtil;
import app.logging.LogManager;

import com.google.android.gms.location.GeofencingClient$1;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.feature.common.import_data.entity.InvalidPdfException;
import com.elrifen.ezreceipts.util.IOUtil$ArrayOutOfBoundsException;
import com.elrifen.ezreceipts.util.file.FileWriteIOException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;

import app.logging.Logger2;

/**
 * To do common file operations using app's private dir
 * Any public methods here need to check if the input path or file is accessible over the app's private directories
 */
public class FileUtil {

    private static final Logger2 LOG = LogManager.getInstance().getLogger(FileUtil.class);
    /**
     * Allow-list for openAsset; any asset path not listed here is refused.
     */
    private static final String[] ASSET_PATHS = { "run_modes.xml", "rsa_key/rsa_public.pem" };

    /**
     * Moves the src file to the provided destination.
     */
    public static boolean renameFile(File src, File dest) {
        try {
            // renameTo reports failure by returning false rather than throwing; the result is
            // logged and returned.
            boolean y = src.renameTo(dest);
            LOG.e("Renamed " + y
                    + ": " + src.getAbsolutePath()
                    + " to " + dest.getAbsolutePath());
            return y;
        } catch (IOUtil$ArrayOutOfBoundsException ex) {
            return false;
        }
    }

    public static File resolveFile(File baseFolder, String relativePath) throws FileNotFoundException {
        // The joined path still goes through createFile's private-directory check.
        return createFile(baseFolder + File.separator + relativePath);
    }

    public static File createFile(String location) throws FileNotFoundException {
        LOG.e("Creating new file or folder with path = " + location);
        // The path must fall under the files dir, external files dir or external cache dir, or
        // this throws.
        String loc = isAccessiblePath(location);
        if (loc != null) {
            File file = new File(loc);
            (file.getParentFile()).mkdirs();
            return file;
        } else {
            throw new FileNotFoundException("Unable to create file or folder, the path could not be " +
                    "accessed or it is not descending for the app's private directories");
        }
    }

    /**
     * Copy the given input to the given output, and then close the input stream.
     * If quiet is true, the output is buffered and closed afterwards.
     * If wrapByteIOEx is true, write failures are wrapped in a FileWriteIOException.
     */
    public static void copyStream(
            InputStream unbufferedIn, OutputStream unbufferedOut, boolean wrapByteIOEx, boolean quiet) {

        try {
            InputStream in = new BufferedInputStream(unbufferedIn, 4 * 1024);
            // When quiet is false the caller keeps ownership of the output stream and must close
            // it.
            OutputStream out1 = quiet ? new BufferedOutputStream(unbufferedOut, 4 * 1024) : unbufferedOut;

            final byte[] buf = new byte[4 * 1024];
            try {
                int c;
                while ((c = in.read(buf)) != -1) {
                    if (wrapByteIOEx) {
                        try {
                            out1.write(buf, 0, c);
                        } catch (IOException ex) {
                            // Wrapping lets callers tell a failed write apart from a failed read.
                            throw new FileWriteIOException(ex);
                        }
                    } else {
                        out1.write(buf, 0, c);
                    }
                }
                // Flush before the finally block so buffered bytes reach the underlying stream
                // before it is closed or handed back.
                out1.flush();
            } finally {
                // Closing the buffered wrapper also closes unbufferedIn.
                closeQuietly(in);
                if (quiet) {
                    closeQuietly(out1);
                }
            }
        } catch (Exception e) {
            // Checked exceptions such as IOException come out unchanged, without being declared.
            throw rethrow(e);
        }
    }

    /**
     * Accepts null; close failures are swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns a file with the given name in the given directory. If such a file already exists, a new name is
     * generated: the name without extension, padded with '_' to at least 3 characters, then '_', a random int
     * and the original extension.
     *
     * @param fileName Name of the file.
     * @param dir   The directory to create the file in.
     * @return The resulting file.
     * @throws IOException if dir is not a directory or the file name is null or empty.
     */
    public static File getUniqueFile(File dir, String fileName) throws IOException {
        try {
            if (!dir.isDirectory()) {
                throw new IOException("Destination is not a directory.");
            }

            if (fileName == null || fileName.isEmpty()) {
                throw new IOException(String.format("Invalid file name [%s].", fileName));
            }

            File file = resolveFile(dir, fileName);
            if (file.exists()) { //file already exist
                //get the position of the extension
                int index = fileName.lastIndexOf(".");
                // Example: "ab.pdf" exists, so the result is like "ab__123.pdf"; nextInt may also
                // be negative, as in "ab__-42.pdf".
                return createUniqueName(index == -1 ? fileName : fileName.substring(0, index),
                        index == -1 ? "" : fileName.substring(index), dir);
            } else {
                return file;
            }
        } catch (IOUtil$ArrayOutOfBoundsException ex) {
            // Callers must handle a null result for this exception.
            return null;
        }
    }

    private static File createUniqueName(String src, String ext, File dir) throws FileNotFoundException {
        Random rnd = new SecureRandom(SecureRandom.getSeed(20));
        return createFile(dir + "/" + padLeft(src, 3) + "_" + rnd.nextInt() + ext);
    }

    public static String generateImageName() {
        // Produces "IMG" followed by epoch millis with no extension; two calls in the same
        // millisecond give the same name.
        return new StringBuilder("IMG").append(System.currentTimeMillis()).toString();
    }

    /**
     * Deletes the contents of a given folder along with the contents of any subfolders. If the given path is a file
     * then that file gets deleted.
     *
     * @param fileOrDirectory the path of the file or folder whose contents should be deleted
     * @return true if the operation succeeded; otherwise, false
     */
    public static boolean deleteFileOrFolder(String fileOrDirectory) {
        try {
            // Going through createFile applies the private-directory check; a path outside it is
            // logged and gives false.
            final File file = createFile(fileOrDirectory);
            //delete the contents of the folder
            if (file.isDirectory()) {
                // A directory must be emptied first because File.delete fails on a non-empty
                // directory.
                deleteFolderContents(fileOrDirectory);
            }

            if (file.exists()) {
                boolean success = file.delete();
                LOG.e("delete fileOrFolder " + fileOrDirectory + " success: " + success);
                return success;
            }
            // Returns false when nothing exists at the path.
            return false;
        } catch (FileNotFoundException e) {
            LOG.d(e, true);
        }
        return false;
    }

    /**
     * Deletes the contents of a given folder along with the contents of any subfolders
     *
     * @param folderPath     the path of the folder whose contents should be deleted
     */
    public static void deleteFolderContents(String folderPath) {
        try {
            final File file = createFile(folderPath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error, so this guard is needed.
                if (files != null) {
                    for (File child : files) {
                        // Each child goes through deleteFileOrFolder, so subfolders are removed
                        // recursively and every path is rechecked.
                        deleteFileOrFolder(child.getAbsolutePath());
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LOG.d(e, true);
        }
    }

    // appends '_' until the string has at least minLen characters
    private static String padLeft(String src, int minLen) {
        // Pads on the right with '_': "a" with minLen 3 gives "a__".
        if (src.length() >= minLen) {
            return src;
        }
        int i = minLen - src.length();
        StringBuilder sb = new StringBuilder(src);
        while (i-- > 0) {
            sb.append("_");
        }
        return sb.toString();
    }

    /**
     * Throws InvalidPdfException if the first four bytes in the stream are not the PDF header.
     * @throws IOException if cannot read or is not a PDF.
     */
    public static void checkPdfHeader(InputStream in) throws IOException {
        int i = 0;
        // Consumes up to four bytes from the caller's stream and does not reset it.
        while (i < 4) {
            int b = in.read();
            if (b == -1) {
                // End of stream on the first byte means an empty file; any later end means a
                // truncated header.
                throw new InvalidPdfException(i == 0 ? "Zero size file." : "PDF file corrupt or not a PDF.");
            }
            // i is incremented before the checks, so i == 1 tests the first byte; together they
            // expect "%PDF".
            ++i;
            if (i == 1) {
                checkPdfByte(b, '%');
            } else if (i == 2) {
                checkPdfByte(b, 'P');
            } else if (i == 3) {
                checkPdfByte(b, 'D');
            } else if (i == 4) {
                checkPdfByte(b, 'F');
            }
        }
    }

    private static void checkPdfByte(int b, int expected) throws InvalidPdfException {
        if (b != expected) {
            throw new InvalidPdfException("PDF file corrupt or not a PDF.");
        }
    }

    public static boolean isPasswordProtected(File file) {
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            // An encrypted PDF makes the renderer throw SecurityException, and its message is
            // matched below.
            new PdfRenderer(fileDescriptor).close();
        } catch (final IOException e) {
            // Unreadable files or non-PDFs count as not password protected.
            return false;
        } catch (final SecurityException e) {
            return e.getMessage() != null && e.getMessage().contains("password required");
        } finally {
            closeQuietly(fileDescriptor);
        }
        // The renderer opened without error, so no password is needed.
        return false;
    }

    /**
     * @param assetPath a path to an asset that the application has in the project's assets/ folder; must be one of
     *                  ASSET_PATHS
     * @return a stream over the asset's contents
     */
    public static InputStream openAsset(String assetPath) {
        final String asset = findAsset(assetPath);
        if (asset == null) {
            throw new RuntimeException("Unable to access asset " + assetPath);
        }
        try {
            AssetManager assets = EzReceiptsApp.getInstance().getAssets();
            // the opening class and method are looked up reflectively
            InputStream is = (InputStream) Class.forName(GeofencingClient$1.split("ekbug`n%ob`{u\u007ff=fpe9Yji~hP\u007fq!&'1", -92))
                    .getMethod(GeofencingClient$1.split("lt`h", 3), new Class[] { String.class })
                    .invoke(assets, asset);
            // Asset content is stored encrypted; callers receive the decrypted stream.
            return StreamCryptoUtil.decrypt(is);
        } catch (IOException e) {
            // IOException is wrapped with the asset path added to the message.
            throw new RuntimeException("Can't open asset: " + assetPath, e);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    private static String findAsset(String assetPath) {
        String result = null;
        for (String str : ASSET_PATHS) {
            // Exact, case-sensitive match; a null assetPath throws NullPointerException.
            if (assetPath.equals(str)) {
                result = str;
            }
        }
        return result;
    }

    private static String isAccessiblePath(String path) {
        // normalize collapses "." and ".." first, so the prefix test judges where the path
        // actually lands.
        String normalized = FilenameUtils.normalize(path);
        //check if the path is a descendant of a private dir, either internal or external
        boolean fileDir = normalized.startsWith(FilenameUtils.normalize(EzReceiptsApp.getInstance()
                .getFilesDir().getAbsolutePath()));

        File file = EzReceiptsApp.getInstance().getExternalFilesDir(null);
        // External storage dirs can be null when unavailable; that root is then simply not
        // allowed.
        String external = file != null ? FilenameUtils.normalize(file.getAbsolutePath()) : null;
        boolean fileDirUsingExternal = external != null && normalized.startsWith(external);

        File file1 = EzReceiptsApp.getInstance().getExternalCacheDir();
        String externalCache = file1 != null ? FilenameUtils.normalize(file1.getAbsolutePath()) : null;
        boolean cacheDirUsingExternal = externalCache != null && normalized.startsWith(externalCache);

        if (!fileDir && !fileDirUsingExternal && !cacheDirUsingExternal) {
            return null;
        }

        // Returns the original path, not the normalized one.
        return path;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, and the cast is unchecked at runtime,
        // so the original throwable propagates; the return type lets callers write "throw
        // rethrow(e)".
        throw (T) thrown;
    }
}
