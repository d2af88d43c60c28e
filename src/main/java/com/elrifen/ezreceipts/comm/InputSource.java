package com.elrifen.ezreceipts.comm;

import com.elrifen.ezreceipts.util.file.InvalidFileTypeException;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Interface for a source where content can be provided.
 */
public interface InputSource {

    /**
     * @return an identity of the source.
     */
    String getIdentity();

    /**
     * @return the stream to read from the source content.
     */
    InputStream getInputStream() throws InvalidFileTypeException, FileNotFoundException;
}
