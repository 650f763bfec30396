/*
 * Gson type token that decodes the marketplace map from String to Boolean.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class IsMarketplaceMapType : TypeToken<MutableMap<String, Boolean>>()
