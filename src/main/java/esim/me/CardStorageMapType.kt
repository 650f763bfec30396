/*
 * Gson type token that decodes the card storage map from String to Int.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class CardStorageMapType : TypeToken<MutableMap<String, Int>>()
