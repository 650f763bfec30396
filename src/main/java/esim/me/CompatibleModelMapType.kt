/*
 * Gson type token that decodes the compatible model map from String to String.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class CompatibleModelMapType : TypeToken<MutableMap<String, String>>()
