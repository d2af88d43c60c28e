/*
 * Describes one page of a PDF source at a requested bitmap size and renders it on demand. The page
 * index is added to the base image source's cache key and equality check, so different pages of
 * the same source stay distinct.
 */
package app.pdf;

import android.graphics.Bitmap;

import app.imagefiles.ImageSource;
import com.elrifen.ezreceipts.comm.InputSource;
import com.elrifen.ezreceipts.pdf_view.PdfBitmapSpec$ParseException;

import files.FileUtil;

import java.io.IOException;

public class PdfPageRequest extends ImageSource 
{
	private int pageIndex;
	
	//-----------------------------------------------------------------------------------
    public PdfPageRequest (InputSource client, int[] codes, int pageIndex) 
	{
		super (client, codes);
		this.pageIndex = pageIndex;
	}

	//-----------------------------------------------------------------------------------
    @Override
	public Bitmap loadBitmap() throws IOException 
	{
		// generate the page
        PdfPageRenderer renderer = new PdfPageRenderer();
        // Each load gets a fresh renderer that the finally closes, so no document stays open
        // between requests and every load opens the source again.
        try
		{
			return renderer.renderPage (this);
		}
		finally
		{
			FileUtil.closeQuietly (renderer);
		}
	}

	//-----------------------------------------------------------------------------------
    @Override
	protected String buildKey() 
	{
		StringBuilder builder = new StringBuilder();
        // Example: a base key K for page 3 becomes K_page3.
        builder.append (super.buildKey());
		builder.append ("_page");
		builder.append (pageIndex);
        return builder.toString();
	}
	
	//-----------------------------------------------------------------------------------
    @Override
	public boolean equals (Object obj) 
	{
		try	{
			// Because && short-circuits, the cast runs only when super.equals has already accepted
			// obj.
			return super.equals (obj) && (((PdfPageRequest)obj).pageIndex==pageIndex);
		}
		catch (PdfBitmapSpec$ParseException ex) {
			return false;
		}
	}

	//-----------------------------------------------------------------------------------
	public int getPageIndex() 
	{
		return pageIndex;
	}
}
