/*
 * Gson type token that decodes the compatible brand map from String to String.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class CompatibleBrandMapType : TypeToken<MutableMap<String, String>>()
