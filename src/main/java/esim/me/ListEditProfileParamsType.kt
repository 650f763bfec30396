/*
 * Captures List<EditEsimProfile> so Gson can rebuild the pending profile-edit list.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.model.EditEsimProfile

internal class ListEditProfileParamsType : TypeToken<List<EditEsimProfile>>()
