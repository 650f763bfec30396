/*
 * Gson type token that decodes the card-empty map from String to Boolean.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class CardEmptyMapType : TypeToken<MutableMap<String, Boolean>>()
