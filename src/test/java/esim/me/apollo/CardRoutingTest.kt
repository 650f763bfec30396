/*
 * Checks how a card, named by its EID, is tied to an account. A new card queries as INACTIVE, and
 * addEsim makes it ACTIVE for the signed-in owner. Once a second account signs in, the same card
 * is stored locally as assigned to another account and cannot be added again. Query results flow
 * from ApolloManager into EsimStatusDB through EsimUtil.storeEsimStateToLocalDB, which the local
 * checks then read. Blocked cards and empty or null IDs are refused.
 */
package esim.me.apollo

import android.content.Context
import esim.me.EsimStatusDB
import esim.me.User
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimSlotEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.standin.BackendStandIn
import esim.me.utils.EsimUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardRoutingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A new EID for each test instance, so no other test's assignment applies to it.
     */
    private val eid = uniqueEid()

    @Before
    fun setUp() = freshBackend()

    @Test
    fun aNewCardIsAddedToTheAccountAndThenSeenAsAnotherAccountsCard() = runBlocking {
        signedInUser(context)
        assertEquals(EsimStatusEnum.INACTIVE, ApolloManager.esimQuery(context, eid)!!.status)

        assertTrue(ApolloManager.addEsim(context, eid).isSuccess)
        val own = ApolloManager.esimQuery(context, eid)!!
        assertEquals(EsimStatusEnum.ACTIVE, own.status)
        // Writes the queried state into the local DB that the EsimStatusDB and license checks
        // below read.
        EsimUtil.storeEsimStateToLocalDB(context, eid, own)
        assertEquals(EsimLicenseTypeEnum.SINGLE, EsimStatusDB.getEsimLicenseTypeFromLocalDB(context, eid))
        assertTrue(EsimUtil.isLicenseTypeCompatible(context, eid))
        assertFalse(EsimStatusDB.getIdAssignedToOtherAccountFromLocalDB(context).contains(eid))
        assertTrue(ApolloManager.upsertCompatibilityLog(context, eid, EsimSlotEnum.ESIM1).isSuccess)

        // Signs in a second user and replaces the session, while the card stays with the first
        // account.
        signedInUser(context)
        EsimUtil.storeEsimStateToLocalDB(context, eid, ApolloManager.esimQuery(context, eid)!!)
        // Stored from the second account's view, the card is now listed as assigned to another
        // account.
        assertTrue(EsimStatusDB.getIdAssignedToOtherAccountFromLocalDB(context).contains(eid))
        assertFalse(ApolloManager.addEsim(context, eid).isSuccess)
        // The support mail for an already-assigned card; the recorded mailSupport request carries
        // the EID.
        assertTrue(ApolloManager.sendMailSupport(context, MailSupportTypeEnum.ALREADY_ASSIGNED, eid).isSuccess)
        assertTrue(BackendStandIn.recorded("mailSupport").toString().contains(eid))
    }

    @Test
    fun blockedCardsAndEmptyCardIdsAreRefused() = runBlocking {
        signedInUser(context)
        // Marks the card as blocked on the backend before any attempt to add it.
        BackendStandIn.blockCard(eid)
        assertEquals(EsimStatusEnum.BLOCKED, ApolloManager.esimQuery(context, eid)!!.status)
        assertFalse(ApolloManager.addEsim(context, eid).isSuccess)

        // An empty ID is refused with exactly this response; the next line shows that a null ID
        // makes esimQuery return null.
        assertEquals(DefaultResponse(false, "The Esim ID is empty"), ApolloManager.addEsim(context, ""))
        assertNull(ApolloManager.esimQuery(context, null))
    }
}
