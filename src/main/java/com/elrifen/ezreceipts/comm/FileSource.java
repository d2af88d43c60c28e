package com.elrifen.ezreceipts.comm;

/**
 * Interface for a source where content can be obtained from a file.
 */
public interface FileSource extends InputSource {

    /**
     * @return the absolute path of the physical file.
     */
    String getAbsoluteFilePath();
}
