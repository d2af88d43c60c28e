package com.elrifen.ezreceipts.ui.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipt files a photo strip shows: their paths, and whether they are kept encrypted (the
 * app's imported receipts).
 */
public final class ImageSpecs {

    private final List<String> paths;
    private final boolean encrypted;

    private ImageSpecs(List<String> paths, boolean encrypted) {
        this.paths = paths;
        this.encrypted = encrypted;
    }

    public static ImageSpecs fromPaths(List<String> paths, boolean encrypted) {
        return new ImageSpecs(paths == null ? new ArrayList<>() : new ArrayList<>(paths), encrypted);
    }

    public List<String> getPaths() {
        return paths;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int count() {
        return paths.size();
    }
}
