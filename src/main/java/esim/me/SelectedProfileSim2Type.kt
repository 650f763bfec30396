/*
 * Captures LocalProfile so Gson can rebuild the selected SIM 2 profile.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.mapper.LocalProfile

internal class SelectedProfileSim2Type : TypeToken<LocalProfile>()
