/*
 * Immutable pair of an application control code and a URL that can cross Android process
 * boundaries as a Parcelable. writeToParcel and CREATOR must use the same field order: url first,
 * then controlCode.
 */
package app.ait;

import app.metadata.AitTable;
import app.util.NullChecks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An AIT entry holding a control code and a URL.
 */
public final class AitEntry implements AitTable.AitEntryInterface {

    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads in this same order, string then int, so reordering only one side
        // scrambles the fields.
        dest.writeString(url);
        dest.writeInt(controlCode);
    }

    public static final Parcelable.Creator<AitEntry> CREATOR =
            new Parcelable.Creator<AitEntry>() {

                @Override
                public AitEntry createFromParcel(Parcel in) {
                    String url = NullChecks.ensureNotNull(in.readString());
                    int controlCode = in.readInt();
                    return new AitEntry(controlCode, url);
                }

                @Override
                public AitEntry[] newArray(int size) {
                    return new AitEntry[size];
                }
            };

    @Override
    public String toString() {
        // For control code 1 and url a/b this gives Ait(controlCode=1,url=a/b).
        return "Ait(" + "controlCode=" + controlCode + ",url=" + url + ')';
    }
}
