/*
 * Base class for POST downloads whose body is written to a file. The constructor path-encodes the
 * submitted id, formats it into the URL template of a string resource, and passes the result as
 * the request URL. parseResponse copies a 200 body to filePath; for any other status it parses an
 * XML server error.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;

import app.http.HttpResponse;
import files.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for http requests that save the response body to a file.
 */
public abstract class FileDownloadRequest extends WageHttpRequest {

    private String filePath;

    public FileDownloadRequest(String submittedId, String theCookie, int endpointStringId, String theFilePath) {
        // Every subclass reports the CLAIM_IMAGE event. The formatted URL becomes the token that
        // getUrl returns.
        super(CommEvents.CLAIM_IMAGE,
                theCookie,
                String.format(WageHttpRequest.getLocalizedString(endpointStringId),
                        PathEncoder.encodePathSegment(submittedId)));
        filePath = theFilePath;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }


    @Override
    public HttpResponse parseResponse(InputStream is) throws TextParserException, IOException {
        try{
            if (connection.getStatusCode() == 200) {

                File tmp = new File(filePath);
                // FileOutputStream replaces any existing file at filePath.
                FileUtil.copyStream(is, new FileOutputStream(tmp), true, true);

                return new HttpResponse(0, this);
            } else {
                ExtendedMessage err = parseErrorResponse(is, false);
                return new HttpResponse(-1, this, err);
            }
        } catch (BaseImageRequest$IOException bire){
        }
        return null;
    }

    public String getFilePath() {
        return filePath;
    }
}
