/*
 * Covers the profile records kept per user on the backend through ApolloRepository and
 * ApolloManager. Profiles are added and then edited with the app's own plan, coverage and unit
 * types, which reach the backend as its GraphQL enums. History entries are added, listed and
 * deleted. Service lists are filtered by licence and service type, and the latest version and
 * promotion are queried. Each test first signs in a fresh user, so the listings hold only what
 * that test created.
 */
package esim.me.apollo

import android.content.Context
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import esim.me.lpa.DeleteHistoryMutation
import esim.me.lpa.LastVersionQuery
import esim.me.lpa.PromotionQuery
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ServiceTypeEnum
import esim.me.repository.ApolloRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class ProfilesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = ApolloRepository(context)

    @Before
    fun setUp() = freshBackend()

    @Test
    fun addedProfilesAreListedEditedAndCarryTheirHistory() = runBlocking {
        signedInUser(context)
        val eid = uniqueEid()
        // The id of the returned record is what the edit and history calls below refer to.
        val added = repository.addProfile(eid, "8944000000000000042", ProfileCoverageEnum.LOCAL, PlanTypeEnum.DATA, "DE", 5, 30, "Carrier", "Travel", "LTE")!!
        val id = added.profile!!.id
        // The edit passes both "DE" and "Europe"; the assertions show that "Europe" becomes
        // uiccInfo.country, PlanType.DataVoice becomes PlanTypeEnum.DATA_VOICE and
        // DataAmountUnit.GB becomes DataUnitEnum.GB.
        val edited = ApolloManager.editProfile(
            context, PlanType.DataVoice, CoverageType.Regional, "DE", "Europe", DataAmountUnit.GB, ValidityUnit.Days, id, "Work", "Carrier", 10, 30
        )
        assertTrue(edited.isSuccess)

        // single() also asserts that the edit changed the added profile rather than creating a
        // second one.
        val profile = repository.fetchProfile()!!.single()
        assertEquals("Work", profile.name)
        assertEquals("Europe", profile.uiccInfo!!.country)
        assertEquals(PlanTypeEnum.DATA_VOICE, profile.uiccInfo!!.planType)
        assertEquals(DataUnitEnum.GB, profile.uiccInfo!!.dataUnit)
        // The download time comes back as a string made of a four-digit year, month and day, then
        // T and the time.
        assertTrue((profile.dateOfDownloaded as String).matches(Regex("\\d{4}-\\d\\d-\\d\\dT.*")))

        // Two statuses are recorded for the same profile, and !! asserts that each upload returned
        // a result.
        repository.uploadProfileHistory(id, HistoryStatusEnum.DOWNLOADED)!!
        repository.uploadProfileHistory(id, HistoryStatusEnum.ENABLED)!!
        val histories = repository.fetchProfileHistory(eid, id)!!
        // Compared as sets, so the order in which the backend lists the entries does not matter.
        assertEquals(setOf(HistoryStatusEnum.DOWNLOADED, HistoryStatusEnum.ENABLED), histories.map { it.status }.toSet())

        // DownloadHistoryFragment removes an entry with its own mutation.
        val downloaded = histories.first { it.status == HistoryStatusEnum.DOWNLOADED }
        assertEquals(true, apolloClient(context).mutation(DeleteHistoryMutation(downloaded.id)).execute().data!!.deleteHistory.isSuccess)
        // Only the ENABLED entry remains after the DOWNLOADED one is deleted.
        assertEquals(listOf(HistoryStatusEnum.ENABLED), repository.fetchProfileHistory(eid, id)!!.map { it.status })
        // An unknown profile id yields null rather than throwing.
        assertNull(repository.uploadProfileHistory("unknown-profile", HistoryStatusEnum.DISABLED))
    }

    @Test
    fun servicesAreFilteredByLicenceAndTypeNextToVersionAndPromotion() = runBlocking {
        signedInUser(context)
        // For the single licence, TRANSFER lists only the transfer product.
        assertEquals(listOf("esimme-transfer"), repository.fetchService("esimme-single", ServiceTypeEnum.TRANSFER)!!.map { it.productId })
        val upgrades = repository.fetchService("esimme-single", ServiceTypeEnum.UPGRADE)!!
        // The upgrade list must contain both marketplace and non-marketplace target licences.
        assertTrue(upgrades.any { it.toLicense?.isMarketplace == true } && upgrades.any { it.toLicense?.isMarketplace != true })
        // The omni licence has no upgrades, which comes back as an empty list, not null.
        assertEquals(emptyList<Any>(), repository.fetchService("esimme-omni", ServiceTypeEnum.UPGRADE))

        assertEquals("1.4.9", apolloClient(context).query(LastVersionQuery()).execute().data!!.lastVersion.version)
        assertEquals(10, apolloClient(context).query(PromotionQuery()).execute().data!!.promotion!!.discount)
    }
}
