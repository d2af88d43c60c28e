/*
 * Renders single pages of a PDF from an InputSource into white-backed ARGB bitmaps, scaled and
 * centred within the requested size. renderPage and getPageCount both go through open, which keeps
 * at most one document open. It reuses that document while the client's identity stays the same,
 * and otherwise closes it and opens the new one. Unencrypted EncryptableFileSource files are read
 * in place, and other sources are first copied into the PDF cache folder. The public methods are
 * synchronized because they share the renderer, source and cache file fields, and close releases
 * them.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import app.format.FormatUtil;
import app.logging.LogManager;
import app.logging.Logger2;

import com.elrifen.ezreceipts.comm.EncryptableFileSource;
import com.elrifen.ezreceipts.comm.InputSource;
import com.elrifen.ezreceipts.pdf_view.PdfRenderer$NullPointerException;
import com.elrifen.ezreceipts.ui.util.BaseConstants;

import files.FileUtil;
import files.TimeCounter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfPageRenderer implements Closeable
{
    private final Logger2 log = LogManager.getInstance().getLogger (PdfPageRenderer.class);

    /**
     * The file handed to the renderer: either the client's own file or its copy in the cache
     * folder.
     */
    private File cacheFile;
    /**
     * Null until the first successful open and again after close.
     */
    private PdfRenderer renderer;
    /**
     * Client whose document is currently open; open compares its identity with each new client's
     * to decide whether the renderer can be reused.
     */
    private InputSource source;

    /**
     * Clear the PDF cache folder.
     */
    public static void clearCache()
    {
        try {
            FileUtil.deleteFolderContents(BaseConstants.PDF_CACHE_FOLDER.getAbsolutePath());
        }
        catch (PdfRenderer$NullPointerException ex) {
            // ignore
        }
    }
    
    /** 
     * @return {@link File} file handler for specified identity 
     * under the cache folder 
     */
    private File cacheFileFor (String key) throws IOException
    {
        try {
            File folder = BaseConstants.PDF_CACHE_FOLDER;
            // mkdirs creates the cache folder if needed before a copy is written, and does nothing
            // when the folder already exists.
            folder.mkdirs();
            return FileUtil.resolveFile (folder, key);
        }
        catch (PdfRenderer$NullPointerException ex) {
            return null;
        }
    }
    
    /**
     * Every use of the renderer needs this to run first; when it returns normally, renderer holds
     * the client's document. Reuse depends on equal identities, not on the same object, so two
     * InputSource objects with equal identities share one open document.
     */
    private void open (InputSource client) throws IOException
	{
		// open the pdf document unless it is already open for this client
		// ---------------------------------------------------------------------------
		if (PdfPageRenderer.this.source==null
          ||!PdfPageRenderer.this.source.getIdentity().equals (client.getIdentity()))
        {
			// Releases the previous document and clears source first, so if any step below throws,
			// source stays null and the next call opens again instead of reusing a half-opened
			// state.
			close();	// release the previous one
			if (isLocalFile (client)) {
                // the client has an existing unencrypted file which can be opened directly, no copying
				cacheFile = FileUtil.createFile (((EncryptableFileSource)client).getAbsoluteFilePath());
			}
			else
			{
				// Other sources, encrypted files included, are streamed into a cache file because
				// the renderer reads from a file descriptor, not a stream.
				cacheFile = cacheFileFor (FormatUtil.sid (client.getIdentity()));
				FileUtil.copyStream (client.getInputStream(), new FileOutputStream (cacheFile), true, true);
			}

            // extra check that we are processing pdf file before handing this 
            // over to the pdf renderer
            FileInputStream checkFis = new FileInputStream (cacheFile);
            try
            {
                // The header is checked on a separate stream before the renderer opens the file,
                // and the finally closes that stream whether or not the check throws.
                FileUtil.checkPdfHeader (checkFis);
            }
            finally
            {
                FileUtil.closeQuietly (checkFis);
            }

            // now open with the renderer
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open (cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
			// The descriptor is closed here only when the renderer cannot be built; on success it
			// stays open with the renderer.
			try
			{
                renderer = new PdfRenderer (fileDescriptor);
            } catch (IOException iox)
			{
			    FileUtil.closeQuietly (fileDescriptor);
				throw new IOException (iox);
			}
		}
		
		// Set even when the document was already open, so the stored client is always the latest
		// caller with that identity.
		PdfPageRenderer.this.source = client;
	}
	
	/** @return true for unencrypted files which can be opened directly */
	private boolean isLocalFile (InputSource client)
	{
        try {
            // Only unencrypted EncryptableFileSource instances count as local; every other
            // InputSource goes through the cache copy.
            return client instanceof EncryptableFileSource && !((EncryptableFileSource)client).isEncrypted();
        }
        catch (PdfRenderer$NullPointerException ex) {
            return false;
        }
    }
	
	//-----------------------------------------------------------------------------------
	public synchronized Bitmap renderPage (PdfPageRequest request) throws IOException
	{
        // The timer is stopped and logged only on the rendered-page path below, so a failed page
        // open logs no lap.
        TimeCounter tc = TimeCounter.create ("PDF rendering");
        tc.begin();
		// Reuses the open document when this client's identity matches that of the previous call
		// on this instance.
		open (request.getClient());

		// Stays null when the page cannot be opened, and the caller then receives null.
		Bitmap bitmap = null;
        PdfRenderer.Page page = null;
        try
        {
            // open the individual page
            // -----------------------------------------------------------------------
            page = renderer.openPage (request.getPageIndex());
        }
        catch (IllegalArgumentException | IllegalStateException x) {
            // an invalid page index or a closed document is logged and nothing is rendered
            log.error (x, true);
        }
        // -------------------------------------------------------------------------------
        if (page!=null)
        {
            // create the target bitmap
            // -----------------------------------------------------------------------
            log.debug ("PDF page "+request.getPageIndex()+", height "+page.getHeight()+" pt, width "+page.getWidth()+" pt");
            // codes[0] is the bitmap width and codes[1] its height in pixels, matching how the
            // aspect ratio below uses them.
            bitmap = Bitmap.createBitmap (request.getCodes()[0], request.getCodes()[1], Bitmap.Config.ARGB_8888);
            // Opaque white background, so the bands left outside the page rectangle are white, not
            // transparent.
            bitmap.eraseColor (0xffffffff);

            // scaled page height (sx) or width (sy) inside the bitmap
            // -----------------------------------------------------------------------
            float sx = 1;
            float sy = 1;
            // Comparing aspect ratios picks the limiting side. A page wider than the bitmap fills
            // the width and is centred vertically; otherwise it fills the height and is centred
            // horizontally.
            float page_ar = (float)page.getWidth() / (float)page.getHeight();
            float bitmap_ar = (float)request.getCodes()[0] / (float)request.getCodes()[1];
            Rect r = new Rect();

            // align and scale horizontally or vertically
            // -----------------------------------------------------------------------
            if (page_ar > bitmap_ar ) {
                // Example: an 800x400 pt page in a 600x600 bitmap gives ratio 2 > 1 and sx =
                // 600*400/800 = 300, so the page fills the full width and occupies rows 150 to
                // 450.
                sx = (request.getCodes()[0] * (float)(page.getHeight())) / (page.getWidth());
                r.left = 0;
                r.right = request.getCodes()[0];
                r.top = (request.getCodes()[1] - (int)sx) / 2;
                r.bottom = r.top + (int)sx;
            }
            else {
                // Example: a 612x792 pt page in a 1000x1000 bitmap gives a ratio of about 0.77 < 1
                // and sy = 1000*612/792 ≈ 772.7, truncated to 772, so the page spans columns 114
                // to 886 at full height.
                sy = request.getCodes()[1] * (float)(page.getWidth()) / (float)(page.getHeight());
                r.top = 0;
                r.bottom = request.getCodes()[1];
                r.left = (request.getCodes()[0] - (int)sy) / 2;
                r.right = r.left + (int)sy;
            }
            log.debug ("PDF rendering target "+bitmap.getWidth()+"x"+bitmap.getHeight()+", clip "+r);

            // fill the PDF bitmap
            // -------------------------------------
            page.render (bitmap, r, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			// Closed right after rendering, since the Android renderer allows only one open page
			// at a time.
			page.close();
            tc.end();
            tc.logLap();
        }

		return bitmap;
    }

    //-----------------------------------------------------------------------------------
	@Override
	public synchronized void close()
	{
        try {
            if (source!=null) {
                // Only the references are dropped; any cached copy stays on disk until clearCache.
                cacheFile = null;
                source = null;
            }
            if (renderer!=null) {
                // Closing the renderer also closes the file descriptor it was built with.
                renderer.close();
                renderer = null;
            }
        }
        catch (PdfRenderer$NullPointerException ex) {
            // ignore
        }
    }

	//-----------------------------------------------------------------------------------
	public synchronized int getPageCount (InputSource client) throws IOException
	{
		open (client);
        // Read from the document that open reused or opened, so a later renderPage on this
        // instance for the same client does not reopen it.
        int count = renderer.getPageCount();
        log.debug (client.getIdentity() + " getPageCount() "+count);
        return count;
    }
}
