/*
 * Serializable root of the message types, holding one title. Gson writes it as Title and also
 * reads it from title. The no-argument constructor leaves the title null.
 */
package com.elrifen.framework.comm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class TitledBase implements Serializable {
    @Expose
    @SerializedName(value = "Title", alternate = "title")
    protected String title;

    @SuppressWarnings("WeakerAccess")
    protected TitledBase(String title) {
        this.title = title;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public TitledBase() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        try {
            this.title = title;
        } catch (AbstractMessageFailure ignored) {
        }
    }
}
