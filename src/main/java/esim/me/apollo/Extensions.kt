/*
 * Carries a GraphQL error's code, such as UNAUTHENTICATED, plus stack-trace details.
 */
package esim.me.apollo

data class Extensions(val code: String, val exception: ExceptionInfo)
