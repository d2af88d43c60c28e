/*
 * A SharedFile that also names one zero-based PDF page and the document's page count, where -1
 * means the count was never set, as happens when reading the PDF fails.
 */
package app.cache;

import com.elrifen.ezreceipts.ui.common.PdfImageSpec$ParseException;

public class PdfPageSpec extends SharedFile {

    private int pageCount;
    private int pageIndex;

    public PdfPageSpec(String path, boolean shared, int pageIndex) {
        super(path, shared);
        this.pageCount = -1;
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int pageCount) {
        try {
            this.pageCount = pageCount;
        } catch (PdfImageSpec$ParseException e) {
        }
    }
}
