/*
 * Writes a message to the Android debug log under the tag.
 */
package esim.me.lpa.library.extension

import android.util.Log

fun debugLog(tag: String, message: String) {
    Log.d(tag, message)
}
