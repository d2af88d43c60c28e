package com.elrifen.ezreceipts.start;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the device's PDF renderer, whose native part Robolectric cannot run (its file
 * descriptor handling needs the device's libcore): it opens the document and counts its pages, which
 * is what the claim details' "View receipt" asks of it before the preview opens; it draws nothing.
 * Registered for every test in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {

    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (page.find()) {
            pageCount++;
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected void close() {
    }
}
