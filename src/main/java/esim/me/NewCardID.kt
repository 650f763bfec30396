/*
 * Persists a single card ID string for slot 2 in its own private SharedPreferences file; if it was
 * never set or has been cleared, it reads back as an empty string, and each set replaces the
 * stored value.
 */
package esim.me

import android.content.Context
import androidx.core.content.edit

object NewCardID {

    private const val NEW_CARD_ID_SLOT_2 = "NEW_CARD_ID_SLOT_2"


    private fun preferences(context: Context) =
        context.getSharedPreferences("new_card_id_prefs", Context.MODE_PRIVATE)

    fun getCardIdSlot2(context: Context): String? {
        return preferences(context).getString(NEW_CARD_ID_SLOT_2, "")
    }

    fun setCardIdSlot2(context: Context, value: String) {
        preferences(context).edit {
            putString(NEW_CARD_ID_SLOT_2, value)
        }
    }

    fun clearSharedPreferences(context: Context) {
        preferences(context).edit {
            remove(NEW_CARD_ID_SLOT_2)
        }
    }
}
