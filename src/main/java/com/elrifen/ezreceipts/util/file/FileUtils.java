package com.elrifen.ezreceipts.util.file;

/**
 * File path helpers of the legacy wizard.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Whether the receipt at path is kept on the server: its path starts with the server files'
     * marker.
     */
    public static boolean isServerFile(String path, String serverMarker) {
        return path != null && serverMarker != null && path.startsWith(serverMarker);
    }
}
