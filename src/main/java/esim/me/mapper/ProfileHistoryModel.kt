/*
 * Pairs a profile state with a date-time kept as a string.
 */
package esim.me.mapper

import esim.me.utils.ProfileState

data class ProfileHistoryModel(
    val status: ProfileState,
    val dateTime: String
)
