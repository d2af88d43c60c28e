/*
 * Message with a numeric code, a description and extra info, which Gson reads from JSON and which
 * can serve as an auth-result error. Gson writes each field under its capitalised name and also
 * accepts the lower-camel name when reading.
 */
package com.elrifen.framework.comm;

import result.AuthResultType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtendedMessage extends Message implements AuthResultType.AuthResultError {
    /**
     * Marks "no code". The no-argument constructor sets it, so if Gson builds the object through
     * that constructor and the JSON lacks Code, getCode() returns -1.
     */
    public static final int NO_CODE = -1;

    @Expose
    @SerializedName(value = "Code", alternate = "code")
    protected int code;

    @Expose
    @SerializedName(value = "Description", alternate = "description")
    protected String description;

    @Expose
    @SerializedName(value = "AdditionalInfo", alternate = "additionalInfo")
    protected String additionalInfo;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ExtendedMessage(String title, String paragraph, int code, String description, String additionalInfo) {
        super(title, paragraph);
        this.code = code;
        this.description = description;
        this.additionalInfo = additionalInfo;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ExtendedMessage() {
        code = NO_CODE;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public int getCode() {
        return code;
    }

    /**
     * Fulfils the getDescription declared by AuthResultType.AuthResultError by returning the
     * description field.
     */
    @Override
    public String getDescription() {
        return description;
    }

    public void setAdditionalInfo(String additionalInfo) {
        try {
            this.additionalInfo = additionalInfo;
        } catch (ExtendedMessageFailure ignored) {
        }
    }

    public void setCode(int code) {
        try {
            this.code = code;
        } catch (ExtendedMessageFailure ignored) {
        }
    }

    public void setDescription(String description) {
        try {
            this.description = description;
        } catch (ExtendedMessageFailure ignored) {
        }
    }
}
