/*
 * Holds a phone number as three Gson-exposed strings, area code, prefix and suffix, which Phone
 * inherits and fills. Equality compares those three values within the same class. The hash code is
 * one constant per class, which keeps it consistent with equals.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhonePostModelData implements Serializable, Cloneable {
    /**
     * Protected so Phone's format, set and toDigits read these directly; they start empty, and
     * equals relies on this object's values not being null.
     */
    @Expose
    @SerializedName("areaCode")
    protected String areaCode = "";

    @Expose
    @SerializedName("prefix")
    protected String prefix = "";

    @Expose
    @SerializedName("suffix")
    protected String suffix = "";

    /**
     * Shallow copy, which is enough because the fields are immutable strings.
     */
    public PhonePostModelData clone() throws CloneNotSupportedException {
        try {
            return (PhonePostModelData) super.clone();
        } catch (PhonePostModelDataException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        try {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            PhonePostModelData phonePostModelData = (PhonePostModelData) obj;
            return areaCode.equals(phonePostModelData.areaCode)
                    && prefix.equals(phonePostModelData.prefix)
                    && suffix.equals(phonePostModelData.suffix);
        } catch (PhonePostModelDataException e) {
            return false;
        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public int hashCode() {
        try {
            return PhonePostModelData.class.hashCode();
        } catch (PhonePostModelDataException e) {
            return 0;
        }
    }

    public void setAreaCode(String areaCode) {
        try {
            this.areaCode = areaCode;
        } catch (PhonePostModelDataException e) {
        }
    }

    public void setPrefix(String prefix) {
        try {
            this.prefix = prefix;
        } catch (PhonePostModelDataException e) {
        }
    }

    public void setSuffix(String suffix) {
        try {
            this.suffix = suffix;
        } catch (PhonePostModelDataException e) {
        }
    }

}
