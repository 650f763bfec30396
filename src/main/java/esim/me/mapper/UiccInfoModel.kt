/*
 * Carries a profile's network, plan, data allowance and validity details and lets Android pass
 * them through a Parcel. writeToParcel writes every field in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Nullable enums and Ints get a leading 0/1 presence flag, enums travel by name, and nullable
 * Strings go straight through writeString.
 */
package esim.me.mapper

import android.os.Parcel
import android.os.Parcelable
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum

data class UiccInfoModel(
    var apn: String?,
    var country: String?,
    var coverage: ProfileCoverageEnum?,
    var data: Int?,
    var dataUnit: DataUnitEnum = DataUnitEnum.GB,
    var iccid: String,
    var imsi: String? = null,
    var mcc: String? = null,
    var mnc: String? = null,
    var network: String?,
    var planType: PlanTypeEnum?,
    var provider: String?,
    var roaming: String?,
    var validity: Int?,
    var validityUnit: ValidityUnitEnum = ValidityUnitEnum.DAY,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apn)
        parcel.writeString(country)
        // A null enum writes only 0; otherwise it writes 1 and then its name, so the reader checks
        // the flag before reading a string.
        if (coverage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(coverage!!.name)
        }

        // For data = 5 this writes 1 and then 5; for null it writes just 0, and the reader skips
        // the second readInt.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data!!)
        }
        parcel.writeString(dataUnit.name)
        // iccid is non-null, so the reader asserts its string with !!.
        parcel.writeString(iccid)
        parcel.writeString(imsi)
        parcel.writeString(mcc)
        parcel.writeString(mnc)
        parcel.writeString(network)
        if (planType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(planType!!.name)
        }
        parcel.writeString(provider)
        parcel.writeString(roaming)

        if (validity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(validity!!)
        }
        parcel.writeString(validityUnit.name)
    }

    companion object CREATOR : Parcelable.Creator<UiccInfoModel> {
        override fun createFromParcel(parcel: Parcel): UiccInfoModel {
            // Each argument is read by position in write order; valueOf throws
            // IllegalArgumentException for a name its enum lacks.
            return UiccInfoModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ProfileCoverageEnum.valueOf(
                    parcel.readString()!!
                ),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                DataUnitEnum.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PlanTypeEnum.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                ValidityUnitEnum.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of nulls of the given size for the platform to fill.
         */
        override fun newArray(size: Int): Array<UiccInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
