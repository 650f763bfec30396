/*
 * Captures ArrayList<ProfilePresentationModel> so Gson can rebuild the SIM 2 profile list.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.mapper.ProfilePresentationModel
import java.util.ArrayList

internal class BackUpProfilesSim2Type : TypeToken<ArrayList<ProfilePresentationModel>>()
