/*
 * Pairs a success flag with a message text and has no behaviour.
 */
package esim.me.apollo

data class DefaultResponse(
    val isSuccess: Boolean,
    val message: String
)
