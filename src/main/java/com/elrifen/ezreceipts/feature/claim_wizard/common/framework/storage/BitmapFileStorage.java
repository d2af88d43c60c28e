package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

/**
 * The bytes of an image (or document) to be imported as a receipt file, with the name it came
 * under (null: a new name is made).
 */
public class BitmapFileStorage {

    private final byte[] bytes;
    private final String name;

    public BitmapFileStorage(byte[] bytes, String name) {
        this.bytes = bytes;
        this.name = name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getName() {
        return name;
    }
}
