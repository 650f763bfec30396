/*
 * The same state and date-time pair as ProfileHistoryModel, plus a string id.
 */
package esim.me.mapper

import esim.me.utils.ProfileState

data class ProfileHistoryModelBackUp(
    val id: String,
    val status: ProfileState,
    val dateTime: String
)
