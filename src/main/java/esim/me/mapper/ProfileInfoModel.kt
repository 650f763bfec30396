/*
 * Parcelable profile record whose parceling code @Parcelize generates; the three date fields are
 * nullable.
 */
package esim.me.mapper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileInfoModel(
    var lastDisabled: String?,
    var dateOfUsed: String?,
    val id: String,
    var dateOfDownloaded: String?,
    var name: String,
    var uiccInfo: UiccInfoModel
) : Parcelable
