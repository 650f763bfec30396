/*
 * Companion helpers that pass token reads and writes through to User.getToken and User.setToken,
 * each needing a Context to reach the stored value.
 */
package esim.me.utils

import android.content.Context
import esim.me.User

class AuthUtil {
    companion object {

        fun getCurrentToken(context: Context): String? {
            return User.getToken(context)
        }

        fun setCurrentToken(context: Context, token: String?) {
            User.setToken(context, token)
        }

        /**
         * True for any non-null value from User.getToken; the token's content is not checked.
         */
        fun isTokenExist(context: Context): Boolean {
            return User.getToken(context) != null
        }
    }
}
