package esim.me.activities.subscribeApis.models

/**
 * Body of the shop's newsletter request: the address to subscribe and the kind of e-mail wanted.
 */
data class RequestBody(
    val email: String,
    val emailType: Int
)
