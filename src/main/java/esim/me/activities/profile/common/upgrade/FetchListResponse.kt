/*
 * Wraps a list fetch result as either data on success or an error message on failure.
 */
package esim.me.activities.profile.common.upgrade

sealed class FetchListResponse<T>(var data: T? = null, var message: String) {
    class Success<T>(data: T) : FetchListResponse<T>(data, "")
    class Failed<T>(message: String) : FetchListResponse<T>(message = message)
}
