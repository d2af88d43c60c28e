/*
 * Models the screens of the verification flow as a closed set of parcelable states, each carrying
 * the title that the base class exposes as screenTitle. Finish and Loading write only their title
 * string. SelfieCamera and DocumentCamera write a TSScreenTexts first through its own
 * writeToParcel, then read it back through TSScreenTexts.CREATOR, so both sides share one field
 * order. No type tag is written, so a parcel must be read by the CREATOR of the same subclass that
 * wrote it.
 */
package com.obridex.identityverification.logic

import android.os.Parcel
import android.os.Parcelable

/**
 * No subclass writes screenTitle to the parcel; it is rebuilt from the title or from
 * screenTexts.screenTitle when the subclass is constructed on read.
 */
sealed class TSScreenState(
    val screenTitle: String
) : Parcelable {
    data class Finish(val title: String = "") : TSScreenState(title) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Finish> = object : Parcelable.Creator<Finish> {
                override fun createFromParcel(parcel: Parcel): Finish {
                    // The !! holds because writeToParcel always writes the non-null title; the
                    // default empty title comes back as an empty string, not as null.
                    return Finish(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Finish?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Loading(val title: String = ""): TSScreenState(title) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
                override fun createFromParcel(parcel: Parcel): Loading {
                    return Loading(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Loading?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SelfieCamera(val screenTexts: TSScreenTexts) :
        TSScreenState(screenTexts.screenTitle), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            screenTexts.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelfieCamera> = object : Parcelable.Creator<SelfieCamera> {
                override fun createFromParcel(parcel: Parcel): SelfieCamera {
                    return SelfieCamera(TSScreenTexts.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<SelfieCamera?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class DocumentCamera(
        val screenTexts: TSScreenTexts,
        val introduceFrontDocument: Boolean,
        val documentAnimation: Boolean,
    ) : TSScreenState(screenTexts.screenTitle), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            screenTexts.writeToParcel(parcel, flags)
            // Each boolean is stored as an int after the texts, 1 for true and 0 for false. For
            // example, introduceFrontDocument true and documentAnimation false write 1 then 0.
            parcel.writeInt(if (introduceFrontDocument) 1 else 0)
            parcel.writeInt(if (documentAnimation) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentCamera> = object : Parcelable.Creator<DocumentCamera> {
                override fun createFromParcel(parcel: Parcel): DocumentCamera {
                    // Reads must follow the write order exactly: texts, then
                    // introduceFrontDocument, then documentAnimation. Any nonzero int reads as
                    // true.
                    val screenTexts = TSScreenTexts.CREATOR.createFromParcel(parcel)
                    val first = parcel.readInt() != 0
                    val second = parcel.readInt() != 0
                    return DocumentCamera(screenTexts, first, second)
                }

                override fun newArray(size: Int): Array<DocumentCamera?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
