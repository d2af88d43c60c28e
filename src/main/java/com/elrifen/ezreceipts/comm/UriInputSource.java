package com.elrifen.ezreceipts.comm;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.elrifen.d_entity.bean.AmountFormats;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.util.file.InvalidFileTypeException;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Represents a {@link InputSource source} based on the {@link Uri} of a file.
 */
public class UriInputSource implements InputSource {

    private Uri uri;

    public UriInputSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String getIdentity() {
        return uri.toString();
    }

    @Override
    public InputStream getInputStream() throws InvalidFileTypeException, FileNotFoundException {
        ContentResolver contentResolver = EzReceiptsApp.getInstance().getContentResolver();
        // getType may be null for an unknown type, and then no extension can be resolved.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
        // The type may be unknown, in which case no extension can be resolved
        String mimeType = extension == null ? null : extension.toLowerCase();
        // Despite its name, mimeType holds a lowercased extension, for example "image/jpeg" gives
        // "jpg"; disallowed or unknown types are rejected before the content is opened.
        if(mimeType == null || !AmountFormats.ALLOWED_EXTENSIONS.contains(mimeType)) {
            throw new InvalidFileTypeException("Invalid file type: " + mimeType);
        }
        // The caller owns and must close the returned stream.
        InputStream inputStream = contentResolver.openInputStream(uri);
        return inputStream;
    }
}
