/*
 * Captures ArrayList<LocalProfile> so Gson can rebuild the SIM 2 backed-up profile list.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.mapper.LocalProfile
import java.util.ArrayList

internal class ProfilesIncludedIdSim2Type : TypeToken<ArrayList<LocalProfile>>()
