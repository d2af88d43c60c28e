/*
 * Holds the texts shown on one verification screen and flattens them into a Parcel for the camera
 * states in TSScreenState. writeToParcel and CREATOR.createFromParcel handle the three strings in
 * the same order and then the optional error message. Any new field must be added at the same
 * position in both methods.
 */
package com.obridex.identityverification.logic

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

data class TSScreenTexts(
    val screenTitle: String,
    val viewTitle: String,
    val description: String,
    val errorMessage: SpannableString?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(screenTitle)
        parcel.writeString(viewTitle)
        parcel.writeString(description)
        // writeValue records a type marker before the value, so a null errorMessage is written as
        // a null marker and comes back as null from readValue.
        parcel.writeValue(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TSScreenTexts> =
            object : Parcelable.Creator<TSScreenTexts> {
                override fun createFromParcel(parcel: Parcel): TSScreenTexts {
                    val screenTitle = parcel.readString()!!
                    val viewTitle = parcel.readString()!!
                    val description = parcel.readString()!!

                    val errorMessage =
                        parcel.readValue(TSScreenTexts::class.java.classLoader) as SpannableString?

                    return TSScreenTexts(
                        screenTitle = screenTitle,
                        viewTitle = viewTitle,
                        description = description,
                        errorMessage = errorMessage
                    )
                }

                override fun newArray(size: Int): Array<TSScreenTexts?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
