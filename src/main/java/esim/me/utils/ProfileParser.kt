/*
 * Translates profile attributes (data unit, validity unit, plan type and coverage) between three
 * forms: localized strings looked up through the resource ids held in each UI enum's value, the UI
 * enums themselves, and the lpa type enums. Each getXEnum name is overloaded, and the argument
 * type picks the direction of conversion. Unmatched or null input lands on a UI Default value,
 * while the UI-to-lpa direction falls back to a fixed lpa constant instead. The display builders
 * join a number with a unit string and turn special values into localized words. The object holds
 * no state, and callers pass in Resources.
 */
package esim.me.utils

import android.content.res.Resources
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum

object ProfileParser {
    /**
     * Compares the text with each unit's string resolved from the same Resources, so it only
     * recognises text produced from the current locale's strings; any other text, including an
     * empty one, returns Default.
     */
    fun getDataUnitEnum(resources: Resources, value: String): DataAmountUnit {
        return if (value == resources.getString(DataAmountUnit.MB.value)) DataAmountUnit.MB
            else if (value == resources.getString(DataAmountUnit.GB.value)) DataAmountUnit.GB
            else if (value == resources.getString(DataAmountUnit.TB.value)) DataAmountUnit.TB
            else DataAmountUnit.Default
    }

    /**
     * null or any other constant becomes Default.
     */
    fun getDataUnitEnum(value: DataUnitEnum?): DataAmountUnit {
        return when (value) {
            DataUnitEnum.MB -> DataAmountUnit.MB
            DataUnitEnum.GB -> DataAmountUnit.GB
            DataUnitEnum.TB -> DataAmountUnit.TB
            else -> DataAmountUnit.Default
        }
    }

    /**
     * Default and null have no lpa counterpart and become GB, so Default does not survive a round
     * trip through the other overload: it comes back as GB.
     */
    fun getDataUnitEnum(value: DataAmountUnit?): DataUnitEnum {
        return when (value) {
            DataAmountUnit.MB -> DataUnitEnum.MB
            DataAmountUnit.GB -> DataUnitEnum.GB
            DataAmountUnit.TB -> DataUnitEnum.TB
            else -> DataUnitEnum.GB
        }
    }

    /**
     * Gives the same text as the DataAmountUnit overload for MB, GB and TB; null or any other
     * constant shows the Default string.
     */
    fun getDataUnitStringValue(resources: Resources, due: DataUnitEnum?): String {
        return when (due) {
            DataUnitEnum.MB -> resources.getString(DataAmountUnit.MB.value)
            DataUnitEnum.GB -> resources.getString(DataAmountUnit.GB.value)
            DataUnitEnum.TB -> resources.getString(DataAmountUnit.TB.value)
            else -> resources.getString(DataAmountUnit.Default.value)
        }
    }

    fun getDataUnitStringValue(resources: Resources, unit: DataAmountUnit?): String {
        return when (unit) {
            DataAmountUnit.MB -> resources.getString(DataAmountUnit.MB.value)
            DataAmountUnit.GB -> resources.getString(DataAmountUnit.GB.value)
            DataAmountUnit.TB -> resources.getString(DataAmountUnit.TB.value)
            else -> resources.getString(DataAmountUnit.Default.value)
        }
    }

    /**
     * Any negative amount means unlimited and ignores the unit, and null yields the literal "NaN",
     * which is not localized. Otherwise 5 with MB gives "5 " followed by the MB string.
     */
    fun getDataDisplayString(data: Int?, dataUnitEnum: DataUnitEnum?, resources: Resources): String {
        if (data != null) {
            if (data < 0) return resources.getString(R.string.unlimited)
            return "$data ${getDataUnitStringValue(resources, dataUnitEnum)}"
        }
        return "NaN"
    }

    /**
     * Only DAY has a UI counterpart; null or any other constant becomes Default.
     */
    fun getValidityUnitEnum(value: ValidityUnitEnum?): ValidityUnit {
        return if (value == ValidityUnitEnum.DAY) ValidityUnit.Days else ValidityUnit.Default
    }

    fun getValidityUnitEnum(value: ValidityUnit?): ValidityUnitEnum {
        return if (value == ValidityUnit.Days) ValidityUnitEnum.DAY else ValidityUnitEnum.DAY
    }

    fun getValidityUnitStringValue(resources: Resources, vue: ValidityUnitEnum?): String {
        return if (vue == ValidityUnitEnum.DAY) resources.getString(ValidityUnit.Days.value) else resources.getString(ValidityUnit.Default.value)
    }

    /**
     * Only exactly -1 and -2 are special; any other value, including -3, is printed as a count, so
     * 30 with DAY gives "30 " followed by the Days string.
     */
    fun getValidityDisplayString(validity: Int?, validityUnitEnum: ValidityUnitEnum?, resources: Resources): String {
        if (validity != null) {
            return when (validity) {
                -1 -> resources.getString(R.string.unlimited)
                -2 -> resources.getString(R.string.monthly)
                else -> "$validity ${getValidityUnitStringValue(resources, validityUnitEnum)}"
            }
        } else return "NaN"
    }

    /**
     * Uses the same string matching as the data-unit parser: only the Data and DataVoice strings
     * are recognised, and everything else gives Default.
     */
    fun getPlanTypeEnum(resources: Resources, value: String): PlanType {
        return if (value == resources.getString(PlanType.Data.value)) PlanType.Data
            else if (value == resources.getString(PlanType.DataVoice.value)) PlanType.DataVoice
            else PlanType.Default
    }

    /**
     * Default and null fall back to DATA.
     */
    fun getPlanTypeEnum(value: PlanType?): PlanTypeEnum {
        return when (value) {
            PlanType.Data -> PlanTypeEnum.DATA
            PlanType.DataVoice -> PlanTypeEnum.DATA_VOICE
            else -> PlanTypeEnum.DATA
        }
    }

    /**
     * null and any other constant become Default.
     */
    fun getPlanTypeEnum(value: PlanTypeEnum?): PlanType {
        return when (value) {
            PlanTypeEnum.DATA -> PlanType.Data
            PlanTypeEnum.DATA_VOICE -> PlanType.DataVoice
            else -> PlanType.Default
        }
    }

    /**
     * Tests the Local, Regional and Global strings in that order; text matching none of the
     * checked strings returns Default.
     */
    fun getCoverageTypeEnum(resources: Resources, value: String): CoverageType {
        return if (value == resources.getString(CoverageType.Local.value)) CoverageType.Local
            else if (value == resources.getString(CoverageType.Regional.value)) CoverageType.Regional
            else if (value == resources.getString(CoverageType.Global.value)) CoverageType.Global
            else if (value == resources.getString(CoverageType.Default.value)) CoverageType.Local
            else CoverageType.Default
    }

    /**
     * null or any other constant becomes Default.
     */
    fun getCoverageTypeEnum(value: ProfileCoverageEnum?): CoverageType {
        return when (value) {
            ProfileCoverageEnum.LOCAL -> CoverageType.Local
            ProfileCoverageEnum.REGIONAL -> CoverageType.Regional
            ProfileCoverageEnum.GLOBAL -> CoverageType.Global
            else -> CoverageType.Default
        }
    }

    /**
     * Only Regional and Global are tested; Local, Default and null all become LOCAL.
     */
    fun getCoverageTypeEnum(value: CoverageType?): ProfileCoverageEnum {
        return when (value) {
            CoverageType.Regional -> ProfileCoverageEnum.REGIONAL
            CoverageType.Global -> ProfileCoverageEnum.GLOBAL
            else -> ProfileCoverageEnum.LOCAL
        }
    }
}
