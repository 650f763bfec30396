/*
 * Holds one profile record and lets Android pass it between components as a Parcelable. The parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, so adding or
 * moving a field means changing both in step.
 */
package esim.me.mapper

import android.os.Parcel
import android.os.Parcelable

data class LocalProfile(
    val id: String,
    val iccid: String?,
    var providerName: String,
    var nickName: String,
    var downloadDate: String,
    var isEnabled: Boolean,
    val iconHex: String?,
    var usedToBeDisabled: Boolean?,
    val profileClass: String,
    var uiccInfo: UiccInfoModel?,
    val dateOfUsed: String?,
    var dateOfDownloaded: String?,
    var lastDisabled: String?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. The non-null strings are
     * asserted with !!, so a parcel holding null in one of those slots throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        if(parcel.readInt() == 0) null else UiccInfoModel.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(iccid)
        parcel.writeString(providerName)
        parcel.writeString(nickName)
        parcel.writeString(downloadDate)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeString(iconHex)

        // A nullable Boolean is stored as a presence int: 0 means null, otherwise 1 is followed by
        // the value, so false is written as 1 and then 0.
        if (usedToBeDisabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (usedToBeDisabled!!) 1 else 0)
        }
        parcel.writeString(profileClass)
        // uiccInfo uses the same presence flag, followed by its own fields inline, which the
        // constructor reads back through UiccInfoModel.createFromParcel.
        if(uiccInfo == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uiccInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(dateOfUsed)
        parcel.writeString(dateOfDownloaded)
        parcel.writeString(lastDisabled)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalProfile> {
        override fun createFromParcel(parcel: Parcel): LocalProfile {
            return LocalProfile(parcel)
        }

        override fun newArray(size: Int): Array<LocalProfile?> {
            return arrayOfNulls(size)
        }
    }
}
