/*
 * Gson type token that decodes card ids mapped to EsimLicenseTypeEnum values.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.lpa.type.EsimLicenseTypeEnum

internal class EsimLicenseTypeMapType : TypeToken<MutableMap<String, EsimLicenseTypeEnum>>()
