/*
 * Captures ArrayList<UploadProfileHistory> so Gson can rebuild the pending upload histories.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.model.UploadProfileHistory
import java.util.ArrayList

internal class UploadHistoriesInputBackUpType : TypeToken<ArrayList<UploadProfileHistory>>()
