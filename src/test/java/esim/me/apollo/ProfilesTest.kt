package esim.me.apollo

import android.content.Context
import com.apollographql.apollo3.api.Optional
import esim.me.lpa.AddProfileMutation
import esim.me.lpa.DeleteHistoryMutation
import esim.me.lpa.EditProfileMutation
import esim.me.lpa.LastVersionQuery
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.PromotionQuery
import esim.me.lpa.ServicesQuery
import esim.me.lpa.UploadProfileHistoryMutation
import esim.me.lpa.type.AddProfileInput
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.ListServicesFilterInput
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ProfileHistoryFilterInput
import esim.me.lpa.type.ServiceTypeEnum
import esim.me.lpa.type.UploadProfileHistoryInput
import esim.me.utils.Convert
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Before
    fun setUp() = freshBackend()

    @Test
    fun addedProfilesAreListedEditedAndCarryTheirHistory() = runBlocking {
        signedInUser(context)
        val client = apolloClient(context)
        val input = AddProfileInput(
            cardId = "89049032000000000000000000000042", iccid = "8944000000000000042",
            coverageTypeEnum = Optional.present(ProfileCoverageEnum.LOCAL), planTypeEnum = Optional.present(PlanTypeEnum.DATA),
            data = Optional.present(5), nickName = Optional.present("Travel"), prodProviderName = Optional.present("Carrier")
        )
        val id = client.mutation(AddProfileMutation(input)).execute().data!!.addProfile.profile!!.id
        val edit = EditEsimProfileInput(profileId = id, name = Optional.present("Work"), coverage = Optional.present(ProfileCoverageEnum.GLOBAL))
        assertEquals(true, client.mutation(EditProfileMutation(edit)).execute().data!!.editProfile!!.isSuccess)

        val profile = client.query(ProfilesQuery()).execute().data!!.profiles.single()
        assertEquals("Work", profile.name)
        assertEquals(ProfileCoverageEnum.GLOBAL, profile.uiccInfo!!.coverage)
        assertEquals(5, profile.uiccInfo!!.data)
        assertTrue((profile.dateOfDownloaded as String).matches(Regex("\\d{4}-\\d\\d-\\d\\dT.*")))

        for (status in listOf(HistoryStatusEnum.DOWNLOADED, HistoryStatusEnum.ENABLED)) {
            val history = UploadProfileHistoryInput(id, status, Optional.present(Convert.getCurrentDateTime()))
            assertTrue(client.mutation(UploadProfileHistoryMutation(history)).execute().data!!.uploadProfileHistory.isSuccess)
        }
        val filter = ProfileHistoryFilterInput(cardId = Optional.present(input.cardId), status = Optional.present(HistoryStatusEnum.DOWNLOADED))
        val downloaded = client.query(ProfileHistoryQuery(Optional.present(filter), Optional.present(50))).execute().data!!.profileHistory!!
        assertEquals(listOf("8944000000000000042"), downloaded.map { it.profile!!.uiccInfo!!.iccid })

        assertEquals(true, client.mutation(DeleteHistoryMutation(downloaded.single().id)).execute().data!!.deleteHistory.isSuccess)
        val left = client.query(ProfileHistoryQuery(limit = Optional.present(50))).execute().data!!.profileHistory!!
        assertEquals(listOf(HistoryStatusEnum.ENABLED), left.map { it.status })
    }

    @Test
    fun servicesAreFilteredByLicenceAndTypeNextToVersionAndPromotion() = runBlocking {
        signedInUser(context)
        val client = apolloClient(context)
        val filter = ListServicesFilterInput(productId = Optional.present("esimme-single"), serviceType = Optional.present(ServiceTypeEnum.TRANSFER))
        val services = client.query(ServicesQuery(Optional.present(filter))).execute().data!!.services!!
        assertEquals(true, services.isSuccess)
        assertEquals(listOf("esimme-transfer"), services.services!!.map { it.productId })
        val upgrades = client.query(ServicesQuery(Optional.present(ListServicesFilterInput(serviceType = Optional.present(ServiceTypeEnum.UPGRADE)))))
            .execute().data!!.services!!.services!!
        assertTrue(upgrades.any { it.toLicense?.isMarketplace == true } && upgrades.any { it.toLicense?.isMarketplace != true })

        assertEquals("1.4.9", client.query(LastVersionQuery()).execute().data!!.lastVersion.version)
        assertEquals(10, client.query(PromotionQuery()).execute().data!!.promotion!!.discount)
    }
}
