/*
 * Gson type token that decodes the product id map from String to String.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class ProductIdMapType : TypeToken<MutableMap<String, String>>()
