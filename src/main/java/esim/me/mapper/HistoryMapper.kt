/*
 * Turns the server's profile history list into ProfileHistoryModel entries, with local-time dates
 * and a ProfileState for each entry; a null list gives an empty result.
 */
package esim.me.mapper

import esim.me.lpa.ProfileHistoryQuery
import esim.me.utils.Convert
import esim.me.utils.ProfileState

class HistoryMapper {
    companion object {
        fun toLocalList(serverList: List<ProfileHistoryQuery.ProfileHistory?>?): List<ProfileHistoryModel> {
            if (serverList == null) return emptyList()

            return serverList.map { profile ->
                val formattedDate = Convert.toLocalTimeZone(profile?.createdAt.toString())
                // A null entry or status becomes the text "null". That text, like any unknown
                // status, falls back to ENABLE.
                val state = when (profile?.status.toString()) {
                    "DOWNLOADED" -> ProfileState.DOWNLOADED
                    "ACTIVATED" -> ProfileState.INITIALLY_ENABLED
                    "ENABLED" -> ProfileState.ENABLE
                    "DISABLED" -> ProfileState.DISABLE
                    else -> ProfileState.ENABLE
                }
                ProfileHistoryModel(
                    status = state,
                    dateTime = formattedDate
                )
            }
        }
    }
}
