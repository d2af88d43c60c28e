/*
 * Models a phone number as inherited area code, prefix and suffix, plus its own phone number,
 * extension and active flag, with Gson handling the exposed fields, inherited ones included.
 * format renders the three parts as a partly typed number, and set parses an edited display string
 * back into them. set compares the edit against format's output for the current parts to spot a
 * deleted separator. Part lengths come from integer resources read through the application
 * instance.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.text.TextUtils;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.IntegerRes;

import java.io.Serializable;

public class Phone extends PhonePostModelData implements Serializable, Cloneable {
    @Expose
    @SerializedName("extension")
    private String extension = "";

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber = "";

    public Phone clone() throws CloneNotSupportedException {
        try {
            return (Phone) super.clone();
        } catch (PhoneException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Phone phone = (Phone) obj;
        // Compares the inherited parts as well as extension and phoneNumber; active plays no part
        // in equality.
        return super.equals(phone)
                && extension.equals(phone.extension)
                && phoneNumber.equals(phone.phoneNumber);
    }

    /**
     * With area-code and prefix lengths of 3, parts "555", "123" and "45" give "(555) 123-45",
     * while a short area code "55" gives just "(55", because a separator appears only once its
     * part is full.
     */
    public String format() {
        StringBuilder sb = new StringBuilder();
        Context context = EzReceiptsApp.getInstance();

        if (!TextUtils.isEmpty(areaCode)) {
            sb.append("(").append(areaCode);

            if (areaCode.length() == context.getResources().getInteger(IntegerRes.phone_area_code_length)) {
                sb.append(") ");
            }
        }

        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);

            if (prefix.length() == context.getResources().getInteger(IntegerRes.phone_prefix_length)) {
                sb.append("-");
            }
        }

        if (!TextUtils.isEmpty(suffix)) {
            sb.append(suffix);
        }

        return sb.toString();
    }

    public String getExtension() {
        return extension;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int hashCode() {
        try {
            return Phone.class.hashCode();
        } catch (PhoneException e) {
            return 0;
        }
    }

    public void set(String s) {
        Context context = EzReceiptsApp.getInstance();
        String formatted = format();

        // A deleted trailing separator also drops the digit before it
        if ((formatted.endsWith("-") || formatted.endsWith(") ")) &&
                (s.length() == formatted.length() - 1)) {
            // Example: "(555) " becomes "(555)" after one backspace, so two characters go and
            // "(55" remains, leaving areaCode "55"; from "(555) 123-" the edit "(555) 123" loses
            // one character to "(555) 12".
            s = s.substring(0, s.length() - (formatted.endsWith(") ") ? 2 : 1));
        }

        int areaLen = context.getResources().getInteger(IntegerRes.phone_area_code_length);
        int prefixLen = context.getResources().getInteger(IntegerRes.phone_prefix_length);
        int suffixLen = context.getResources().getInteger(IntegerRes.phone_suffix_length);
        int rawLen = areaLen + prefixLen + suffixLen;
        // Only digits survive; with lengths 3, 3 and 4, fourteen digits are cut to the first ten
        // and split 3, 3, 4. n keeps the count from before the cut, but each slice end is capped
        // at a boundary no larger than rawLen, so no index passes the cut text.
        StringBuilder sb = new StringBuilder(s.replaceAll("[^0-9]", ""));
        int n = sb.length();

        if (n > rawLen) {
            sb.delete(rawLen, n);
        }

        setAreaCode(sb.substring(0, Math.min(n, areaLen)));

        // Parts beyond the digits typed are cleared so text from an earlier value cannot linger.
        if (n > areaLen) {
            setPrefix(sb.substring(areaLen, Math.min(n, areaLen + prefixLen)));
        } else {
            setPrefix("");
        }

        if (n > areaLen + prefixLen) {
            setSuffix(sb.substring(areaLen + prefixLen, Math.min(n, rawLen)));
        } else {
            setSuffix("");
        }
    }

    public void setExtension(String value) {
        try {
            extension = value;
        } catch (PhoneException e) {
        }
    }

    public void setPhoneNumber(String value) {
        try {
            phoneNumber = value;
        } catch (PhoneException e) {
        }
    }

    /**
     * Joins the three parts with no separators; extension and phoneNumber are left out.
     */
    public String toDigits() {
        StringBuilder sb = new StringBuilder();
        sb.append(areaCode);
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    /** Whether the number is active ("isActive", as the text options' mobile numbers carry it). */
    @Expose
    @SerializedName("isActive")
    private boolean active = true;

    public boolean isActive() {
        return active;
    }
}
