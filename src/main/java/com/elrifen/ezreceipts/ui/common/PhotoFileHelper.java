package com.elrifen.ezreceipts.ui.common;

import files.FileUtil;

/**
 * Files of the dependent photos.
 */
public final class PhotoFileHelper {

    private PhotoFileHelper() {
    }

    /** Deletes the photo file at the path, if any. */
    public static void deleteFile(String path) {
        if (path != null) {
            FileUtil.deleteFileOrFolder(path);
        }
    }
}
