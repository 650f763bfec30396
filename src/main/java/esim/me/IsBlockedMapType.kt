/*
 * Gson type token that decodes the blocked-flag map from String to Boolean.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class IsBlockedMapType : TypeToken<MutableMap<String, Boolean>>()
