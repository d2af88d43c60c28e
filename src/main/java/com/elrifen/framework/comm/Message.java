/*
 * Adds a body text to the titled base. Gson writes it as Message and reads it from Message or
 * message.
 */
package com.elrifen.framework.comm;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message extends TitledBase {
    @Expose
    @SerializedName(value = "Message", alternate = "message")
    protected String paragraph;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public Message(String title, String paragraph) {
        super(title);
        this.paragraph = paragraph;
    }

    public Message() {
    }

    public String getParagraph() {
        return paragraph;
    }

    @SuppressWarnings("unused")
    public boolean isParagraphEmpty() {
        try {
            return TextUtils.isEmpty(paragraph);
        } catch (MessageFailure ignored) {
        }
        return false;
    }

    @SuppressWarnings("WeakerAccess")
    public void setParagraph(String paragraph) {
        try {
            this.paragraph = paragraph;
        } catch (MessageFailure ignored) {
        }
    }
}
