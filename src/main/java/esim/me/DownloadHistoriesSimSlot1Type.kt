/*
 * Captures ArrayList<DownloadHistoryModel> so Gson can rebuild slot-1 download histories.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.mapper.DownloadHistoryModel
import java.util.ArrayList

internal class DownloadHistoriesSimSlot1Type : TypeToken<ArrayList<DownloadHistoryModel>>()
