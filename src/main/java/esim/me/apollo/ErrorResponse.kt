/*
 * Gson maps a failed response body's GraphQL error list onto this class.
 */
package esim.me.apollo

data class ErrorResponse(
    val errors: List<Error>,
)
