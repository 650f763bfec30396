/*
 * Captures ArrayList<ProfileHistoryModelBackUp> so Gson can rebuild SIM 1 profile histories.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.mapper.ProfileHistoryModelBackUp
import java.util.ArrayList

internal class ProfileHistoriesType : TypeToken<ArrayList<ProfileHistoryModelBackUp>>()
