/*
 * Gson type token that decodes the user id map from String to String.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class UserIdMapType : TypeToken<MutableMap<String, String>>()
