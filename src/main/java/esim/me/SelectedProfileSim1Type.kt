/*
 * Captures ProfilesQuery.Profile so Gson can rebuild the selected SIM 1 profile.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.lpa.ProfilesQuery

internal class SelectedProfileSim1Type : TypeToken<ProfilesQuery.Profile>()
