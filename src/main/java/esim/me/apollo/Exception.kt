package esim.me.apollo

/**
 * Shadows kotlin.Exception inside this package wherever Exception is used unqualified.
 */
data class Exception(
    val stacktrace: List<String>,
)
