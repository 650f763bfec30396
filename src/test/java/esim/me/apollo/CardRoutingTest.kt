package esim.me.apollo

import android.content.Context
import com.apollographql.apollo3.api.Optional
import esim.me.User
import esim.me.lpa.AddEsimMutation
import esim.me.lpa.EsimQuery
import esim.me.lpa.SendMailSupportMutation
import esim.me.lpa.UpsertCompatibilityLogMutation
import esim.me.lpa.type.AddEsimInput
import esim.me.lpa.type.EsimSlotEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.lpa.type.UpsertCompatibilityLogInput
import esim.me.standin.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardRoutingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val eid = "8904903200" + UUID.randomUUID().toString().filter { it.isDigit() }.padEnd(22, '0').take(22)

    @Before
    fun setUp() = freshBackend()

    private suspend fun esim() = apolloClient(context).query(EsimQuery(eid)).execute().data?.esim

    @Test
    fun aNewCardIsAddedToTheAccountAndThenSeenAsAnotherAccountsCard() = runBlocking {
        signedInUser(context)
        assertEquals(EsimStatusEnum.INACTIVE, esim()!!.status)

        val added = apolloClient(context).mutation(AddEsimMutation(AddEsimInput("samsung", "SM-G991B", eid))).execute().data!!.addEsim
        assertEquals(true, added.isSuccess)
        val own = esim()!!
        assertEquals(EsimStatusEnum.ACTIVE, own.status)
        assertEquals(User.getId(context), own.user!!.id)
        assertEquals("samsung", own.compatibleBrand)
        val log = UpsertCompatibilityLogInput(esim = Optional.present(eid), esimSlot = Optional.present(EsimSlotEnum.ESIM1))
        assertEquals(true, apolloClient(context).mutation(UpsertCompatibilityLogMutation(log)).execute().data!!.upsertCompatibilityLog!!.isSuccess)

        signedInUser(context)
        assertNotEquals(User.getId(context), esim()!!.user!!.id)
        val taken = apolloClient(context).mutation(AddEsimMutation(AddEsimInput("samsung", "SM-G991B", eid))).execute().data!!.addEsim
        assertEquals(false, taken.isSuccess)
        val mail = apolloClient(context).mutation(SendMailSupportMutation(MailSupportTypeEnum.ALREADY_ASSIGNED, eid)).execute()
        assertEquals(true, mail.data!!.sendMailSupport!!.isSuccess)
        assertTrue(BackendStandIn.recorded("mailSupport").toString().contains(eid))
    }

    @Test
    fun blockedCardsAndEmptyCardIdsAreRefused() = runBlocking {
        signedInUser(context)
        BackendStandIn.blockCard(eid)
        assertEquals(EsimStatusEnum.BLOCKED, esim()!!.status)
        assertFalse(apolloClient(context).mutation(AddEsimMutation(AddEsimInput("samsung", "SM-G991B", eid))).execute().data!!.addEsim.isSuccess!!)

        val empty = apolloClient(context).mutation(AddEsimMutation(AddEsimInput("samsung", "SM-G991B", ""))).execute().data!!.addEsim
        assertEquals(false, empty.isSuccess)
        assertTrue(empty.message!!.contains("The Esim ID is empty"))
        assertNull(apolloClient(context).query(EsimQuery(null)).execute().data!!.esim)
    }
}
