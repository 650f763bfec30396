/*
 * Holds one GraphQL error entry, whose code and message the interceptor checks.
 */
package esim.me.apollo

data class Error(val extensions: Extensions, val message: String)
