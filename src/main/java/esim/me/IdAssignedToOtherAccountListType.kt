/*
 * Gson type token that decodes the ArrayList of strings stored under ID_ASSIGN_OTHER_ACCOUNT.
 */
package esim.me

import com.google.gson.reflect.TypeToken

internal class IdAssignedToOtherAccountListType : TypeToken<ArrayList<String>>()
