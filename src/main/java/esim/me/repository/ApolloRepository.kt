/*
 * Gives callers suspend functions over ApolloManager for uploading profile history, adding
 * profiles and querying profiles, history and services. The repository keeps the Context it is
 * built with and passes it as the first argument of every call. Each nullable result is returned
 * unchanged.
 */
package esim.me.repository

import android.content.Context
import esim.me.apollo.ApolloManager
import esim.me.lpa.AddProfileMutation
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.ServicesQuery
import esim.me.lpa.UploadProfileHistoryMutation
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ServiceTypeEnum

class ApolloRepository(private val context: Context) {

    // upload profile history
    suspend fun uploadProfileHistory(profile: String, statusEnum: HistoryStatusEnum): UploadProfileHistoryMutation.UploadProfileHistory? {
        return ApolloManager.uploadProfileHistory(context, profile, statusEnum)
    }

    suspend fun addProfile(
        eIdSim: String,
        iccid: String,
        coverage: ProfileCoverageEnum?,
        planType: PlanTypeEnum?,
        country: String?,
        data: Int?,
        validity: Int?,
        providerName: String?,
        nickName: String?,
        networkType: String?,
    ): AddProfileMutation.AddProfile? {
        // Arguments are positional, and several share the type String? or Int?. Their order must
        // match ApolloManager.addProfile exactly, or values land in the wrong fields with no
        // compile error.
        return ApolloManager.addProfile(
            context, eIdSim, iccid, coverage, planType, country, data, validity, providerName, nickName, networkType
        )
    }

    suspend fun fetchProfile(): List<ProfilesQuery.Profile>? {
        return ApolloManager.fetchProfile(context)
    }

    /**
     * Both ids are nullable and are forwarded as given.
     */
    suspend fun fetchProfileHistory(esimId: String?, profileId: String?): List<ProfileHistoryQuery.ProfileHistory>? {
        return ApolloManager.fetchProfileHistory(context, esimId, profileId)
    }

    suspend fun fetchService(productId: String?, serviceType: ServiceTypeEnum?): List<ServicesQuery.Service>? {
        return ApolloManager.fetchService(context, productId, serviceType)
    }
}
