package esim.me.activities.subscribeApis.models

/**
 * The shop's answer to a newsletter request; callers compare status with "success".
 */
data class SendEmailResponse(
    val status: String?
)
