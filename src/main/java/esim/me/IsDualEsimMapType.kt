/*
 * Gson type token that decodes the dual-eSIM map from String to Boolean.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class IsDualEsimMapType : TypeToken<MutableMap<String, Boolean>>()
