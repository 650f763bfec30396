/*
 * Gson type token that decodes card ids mapped to EsimStatusEnum values.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.lpa.type.EsimStatusEnum

internal class EsimStatusMapType : TypeToken<MutableMap<String, EsimStatusEnum>>()
