/*
 * Turns file paths into share specs: PDF paths become a PdfPageSpec for page 0 that carries the
 * document's page count, and other paths become plain SharedFile objects. The page count comes
 * from loadPageSpecs, which opens the file through PdfPageRenderer and builds one spec for each
 * zero-based page index.
 */
package app.cache;

import app.imagefiles.ImageFiles;
import app.logging.Logger2;
import app.logging.LogManager;
import app.pdf.PdfPageRenderer;

import com.elrifen.ezreceipts.comm.EncryptableFileSource;
import com.elrifen.ezreceipts.ui.common.ImageSpecGenerator$IOException;

import files.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSpecFactory {
    private static Logger2 logger;

    static {
        try {
            logger = LogManager.getInstance().getLogger(ImageSpecFactory.class);
        } catch (ImageSpecGenerator$IOException e) {
        }
    }

    public static final ArrayList<PdfPageSpec> loadPageSpecs(String str, boolean z) throws IOException {
        PdfPageRenderer pdfPageRenderer = new PdfPageRenderer();
        try {
            // The boolean is passed through unchanged to both the file source and each spec.
            final int pageCount = pdfPageRenderer.getPageCount(new EncryptableFileSource(str, z));
            final ArrayList<PdfPageSpec> arrayList = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                arrayList.add(new PdfPageSpec(str, z, i));
            }
            return arrayList;
        } finally {
            // Closes the renderer whether the page count was read or an exception was thrown.
            FileUtil.closeQuietly(pdfPageRenderer);
        }
    }

    public static final ArrayList<SharedFile> createSpecs(List<String> list, boolean z) {
        ArrayList<SharedFile> arrayList = new ArrayList<>();
        for (String str : list) {
            if (ImageFiles.hasSuffix(str, "pdf")) {
                PdfPageSpec pdfPageSpec = new PdfPageSpec(str, z, 0);
                try {
                    // For example, a three-page PDF gets pageCount 3; if reading fails, the error
                    // is logged, pageCount stays -1 and the spec is still added.
                    pdfPageSpec.setPageCount(loadPageSpecs(str, z).size());
                } catch (IOException e) {
                    logger.error(e, true);
                }
                arrayList.add(pdfPageSpec);
            } else {
                arrayList.add(new SharedFile(str, z));
            }
        }
        return arrayList;
    }
}
