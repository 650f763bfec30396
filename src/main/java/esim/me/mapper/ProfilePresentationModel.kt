/*
 * Holds one profile's display fields and flattens them into an Android Parcel so they can be
 * passed between components. writeToParcel and CREATOR must write and read the fields in exactly
 * the same order, or later fields are misread. nickName, downloadDate, isEnabled and
 * usedToBeDisabled are mutable, so they can be updated after mapping.
 */
package esim.me.mapper

import android.os.Parcel
import android.os.Parcelable

data class ProfilePresentationModel(
    val iccid: String,
    val providerName: String,
    var nickName: String,
    var downloadDate: String,
    var isEnabled: Boolean,
    val iconHex: String?,
    var usedToBeDisabled: Boolean?,
    val profileClass: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfilePresentationModel> =
            object : Parcelable.Creator<ProfilePresentationModel> {
                // Reads the fields in writeToParcel's order. The !! reads assume those strings
                // were written non-null, while iconHex may come back null.
                override fun createFromParcel(parcel: Parcel) =
                    ProfilePresentationModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<ProfilePresentationModel?> =
                    arrayOfNulls(size)
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(iccid)
        writeString(providerName)
        writeString(nickName)
        writeString(downloadDate)
        writeInt(if (isEnabled) 1 else 0)
        writeString(iconHex)
        // Nullable flag: a presence marker followed by the value when present
        val used = usedToBeDisabled
        if (used == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (used) 1 else 0)
        }
        writeString(profileClass)
    }

    override fun describeContents() = 0
}
