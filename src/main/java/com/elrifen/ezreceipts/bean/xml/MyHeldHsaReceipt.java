/*
 * Holds one saved receipt as read from JSON: its id, description, status, processed and saved
 * dates, and image reference.
 */
package com.elrifen.ezreceipts.bean.xml;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyHeldHsaReceipt implements Serializable {

    /**
     * Both dates are kept as the raw input strings; nothing here parses or checks their format.
     */
    @Expose
    @SerializedName("dateProcessed")
    private String dateProcessed;

    @Expose
    @SerializedName("dateSaved")
    private String dateSaved;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("id")
    private long id;

    /**
     * Read from the JSON key image, not imageUrl, so renaming the annotation would break reading.
     */
    @Expose
    @SerializedName("image")
    private String imageUrl;

    @Expose
    @SerializedName("status")
    private String status;

    public String getDateProcessed() {
        return dateProcessed;
    }

    public String getDateSaved() {
        return dateSaved;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only description and id have setters, so the dates, status and image change only through
     * deserialization.
     */
    public void setDescription(String description) {
        try {
            this.description = description;
        } catch (MyHeldHsaReceiptException ignored) {
        }
    }

    public void setId(long id) {
        try {
            this.id = id;
        } catch (MyHeldHsaReceiptException ignored) {
        }
    }
}
