/*
 * Captures the generic type ArrayList<AddProfileInput> so Gson can rebuild the stored pending
 * add-profile list.
 */
package esim.me

import com.google.gson.reflect.TypeToken
import esim.me.lpa.type.AddProfileInput
import java.util.ArrayList

internal class AddProfileInputListType : TypeToken<ArrayList<AddProfileInput>>()
