/*
 * Plain data holder for one notification; only isRead can change after creation.
 */
package esim.me.mapper

data class NotificationModel(
    val id: Int,
    val sender: String,
    val date: String,
    val content: String,
    var isRead: Boolean
)
