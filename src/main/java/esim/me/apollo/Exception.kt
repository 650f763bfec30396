package esim.me.apollo

/**
 * The stack trace carried in a GraphQL error's extensions.
 */
data class ExceptionInfo(
    val stacktrace: List<String>,
)
