package esim.me.stubs.smdp

// Stand-in for an SM-DS (GSMA SGP.22 ES11, /gsma/rsp2/es11/...): authenticates the eUICC like an
// SM-DP+ and gives the event entries it holds (event id and the SM-DP+ that has the profile).

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SmdsStandIn(address: String) : RspServerStandIn(address, "/gsma/rsp2/es11/") {

    /** Events waiting: event id to SM-DP+ address. */
    val events = LinkedHashMap<String, String>()

    override fun function(name: String, request: JsonObject): JsonObject? = when (name) {
        "initiateAuthentication" -> initiateAuthentication(request, "smdsAddress")
        "authenticateClient" -> {
            val session = authenticateClient(request)
            sessions.remove(hex(session.transactionId))
            JsonObject().apply {
                addProperty("transactionId", hex(session.transactionId))
                add("eventEntries", JsonArray().apply {
                    // Every held event goes to every card, while a real SM-DS gives only the
                    // events registered for the card's EID.
                    events.forEach { (eventId, smdpAddress) ->
                        add(JsonObject().apply {
                            addProperty("eventId", eventId)
                            addProperty("rspServerAddress", smdpAddress)
                        })
                    }
                })
            }
        }
        else -> throw Failed("1.1", "2.1", "Unknown function $name")
    }
}
