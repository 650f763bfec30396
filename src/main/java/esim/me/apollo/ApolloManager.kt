/*
 * Wraps each backend GraphQL operation the app uses in one suspend function on a singleton object.
 * Each function builds the generated input type and wraps nullable arguments with
 * Optional.presentIfNotNull, so a null leaves that field absent instead of sending an explicit
 * null. It runs the operation through the client returned by apolloClient(context) and folds the
 * outcome into one value. A thrown exception, a GraphQL error and a missing payload all end in the
 * same failure shape: null, or a DefaultResponse with false and a message. Callers therefore
 * cannot tell these causes apart by return type.
 */
package esim.me.apollo

import android.content.Context
import android.os.Build
import com.apollographql.apollo3.api.Optional
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import esim.me.lpa.AddEsimMutation
import esim.me.lpa.AddProfileMutation
import esim.me.lpa.EditProfileMutation
import esim.me.lpa.EsimQuery
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.ProfilesQuery
import esim.me.lpa.ResendVerificationCodeMutation
import esim.me.lpa.SendMailSupportMutation
import esim.me.lpa.ServicesQuery
import esim.me.lpa.SignInMutation
import esim.me.lpa.SignUpMutation
import esim.me.lpa.UploadProfileHistoryMutation
import esim.me.lpa.UpsertCompatibilityLogMutation
import esim.me.lpa.type.AddEsimInput
import esim.me.lpa.type.AddProfileInput
import esim.me.lpa.type.EditEsimProfileInput
import esim.me.lpa.type.EsimSlotEnum
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.ListServicesFilterInput
import esim.me.lpa.type.MailSupportTypeEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ProfileHistoryFilterInput
import esim.me.lpa.type.ServiceTypeEnum
import esim.me.lpa.type.SignInInput
import esim.me.lpa.type.SignUpInput
import esim.me.lpa.type.UploadProfileHistoryInput
import esim.me.lpa.type.UpsertCompatibilityLogInput
import esim.me.utils.Convert
import esim.me.utils.EsimUtil
import esim.me.utils.ProfileParser
import java.util.Locale

/**
 * The object declares no fields of its own. The Context argument is only passed on to apolloClient
 * and, in editProfile, to EsimUtil.
 */
object ApolloManager {
    /**
     * Sends edited plan details for one profile and returns success as a DefaultResponse. A thrown
     * exception, GraphQL errors or a null payload each hand the same input to
     * EsimUtil.storeUserToBackUpProfilesData before failing. A reply that carries a payload
     * returns its own flag without storing anything, even when that flag is false.
     */
    suspend fun editProfile(context: Context, planType: PlanType, coverage: CoverageType, country: String?, region: String?,
                            dataUnit: DataAmountUnit, validityUnit: ValidityUnit, profileId: String, name: String?, providerName: String?,
                            data: Int, validity: Int): DefaultResponse {
        // The four enum fields come from ProfileParser, and a null result leaves the field absent.
        // data and validity are non-null Ints, so they are always present: data = 0 is sent as 0,
        // not omitted.
        val operatorInput = EditEsimProfileInput(
            planType = Optional.presentIfNotNull(ProfileParser.getPlanTypeEnum(planType)),
            coverage = Optional.presentIfNotNull(ProfileParser.getCoverageTypeEnum(coverage)),
            dataUnit = Optional.presentIfNotNull(ProfileParser.getDataUnitEnum(dataUnit)),
            validityUnit = Optional.presentIfNotNull(ProfileParser.getValidityUnitEnum(validityUnit)),
            name = Optional.presentIfNotNull(name),
            provider = Optional.presentIfNotNull(providerName),
            data = Optional.presentIfNotNull(data),
            validity = Optional.presentIfNotNull(validity),
            profileId = profileId,
            country = when (coverage) {
                // The country field depends on coverage: Local and Default send the country,
                // Regional sends the region, and Global sends nothing. A null country or region
                // leaves the field absent.
                CoverageType.Local -> Optional.presentIfNotNull(country)
                CoverageType.Regional -> Optional.presentIfNotNull(region)
                CoverageType.Global -> Optional.absent()
                CoverageType.Default -> Optional.presentIfNotNull(country)
            }
        )
        // runCatching catches every Throwable. The return inside getOrElse exits editProfile
        // itself, using the exception message or an empty string when there is none.
        val response = kotlin.runCatching {
            apolloClient(context).mutation(EditProfileMutation(operatorInput)).execute()
        }.getOrElse {
            EsimUtil.storeUserToBackUpProfilesData(context, operatorInput)
            return DefaultResponse(false, it.message ?: "")
        }
        // This local shadows the data parameter, so from here on data means the response payload,
        // not the requested amount.
        val data = response.data?.editProfile
        // hasErrors() is checked first, so a response carrying both errors and data still counts
        // as failure.
        if (response.hasErrors() || data == null) {
            EsimUtil.storeUserToBackUpProfilesData(context, operatorInput)
            // The message is the errors list rendered as text. When data is null but there are no
            // errors, errors is null and the message becomes the literal text "null".
            return DefaultResponse(false, "${response.errors}")
        }
        // isSuccess is nullable, and comparing with == true turns a missing flag into false.
        return DefaultResponse(data.isSuccess == true, data.message ?: "")
    }

    /**
     * Registers a profile for the given card and ICCID and returns the server payload only when
     * there are no errors, the payload exists and isSuccess is exactly true. Every other outcome,
     * including a thrown exception, gives null. The country argument is sent in the operator
     * field.
     */
    suspend fun addProfile(context: Context, eIdSim: String, iccid: String,
                           coverage: ProfileCoverageEnum?, planType: PlanTypeEnum?, country: String?,
                           data: Int?, validity: Int?, providerName: String?, nickName: String?, networkType: String?
    ): AddProfileMutation.AddProfile? {
        // providerId, distributorId, stateEnum, title, description and sims are always absent.
        // Only the caller's values, each dropped when null, reach the server.
        val input = AddProfileInput(
                cardId = eIdSim, iccid = iccid, operator = Optional.presentIfNotNull(country), coverageTypeEnum = Optional.presentIfNotNull(coverage),
                providerId = Optional.absent(), planTypeEnum = Optional.presentIfNotNull(planType), data = Optional.presentIfNotNull(data),
                validity = Optional.presentIfNotNull(validity), nickName = Optional.presentIfNotNull(nickName), prodProviderName = Optional.presentIfNotNull(providerName),
                subType = Optional.presentIfNotNull(networkType), distributorId = Optional.absent(), stateEnum = Optional.absent(), title = Optional.absent(), description = Optional.absent(), sims = Optional.absent()
        )
        val response = kotlin.runCatching {
            apolloClient(context).mutation(AddProfileMutation(input)).execute()
        }.getOrElse {
            return null
        }
        return kotlin.runCatching {
            val data = response.data?.addProfile
            if (response.hasErrors() || data == null || data.isSuccess != true) {
                null
            } else {
                data
            }
        }.getOrElse {
            null
        }
    }

    /**
     * Records a status change for a profile and returns the payload under the same rule as
     * addProfile: no errors, non-null data and isSuccess true, otherwise null.
     */
    suspend fun uploadProfileHistory(context: Context, profile: String, statusEnum: HistoryStatusEnum): UploadProfileHistoryMutation.UploadProfileHistory? {
        // The timestamp comes from Convert.getCurrentDateTime() when the input is built, so it
        // reflects call time, not the time the server receives it.
        val input = UploadProfileHistoryInput(
            profileId = profile,
            status = statusEnum,
            time = Optional.presentIfNotNull(Convert.getCurrentDateTime())
        )
        val response = kotlin.runCatching {
            apolloClient(context).mutation(UploadProfileHistoryMutation(input)).execute()
        }.getOrElse {
            return null
        }
        return kotlin.runCatching {
            val data = response.data?.uploadProfileHistory
            if (response.hasErrors() || data == null || data.isSuccess != true) {
                null
            } else {
                data
            }
        }.getOrElse {
            null
        }
    }

    /**
     * Returns the user's profiles, or null on exception, errors or missing data. Null entries are
     * removed, so an empty list means the query succeeded with nothing to show, which differs from
     * the null failure result.
     */
    suspend fun fetchProfile(context: Context): List<ProfilesQuery.Profile>? {
        val response = kotlin.runCatching {
            apolloClient(context).query(ProfilesQuery()).execute()
        }.getOrElse {
            return null
        }
        return kotlin.runCatching {
            val data = response.data?.profiles
            if (response.hasErrors() || data == null) {
                null
            } else {
                data.filterNotNull()
            }
        }.getOrElse {
            null
        }
    }

    /**
     * Queries history filtered by card ID and ICCID, each left out when null. The slot position is
     * fixed to "0" and the limit to 50. Null entries are dropped, and failures give null as in
     * fetchProfile.
     */
    suspend fun fetchProfileHistory(context: Context, esimId: String?, profileId: String?
    ): List<ProfileHistoryQuery.ProfileHistory>? {
        val response = kotlin.runCatching {
            val filter = ProfileHistoryFilterInput(
                cardId = Optional.presentIfNotNull(esimId),
                iccid = Optional.presentIfNotNull(profileId),
                slotPosition = Optional.presentIfNotNull("0")
            )
            apolloClient(context).query(
                    ProfileHistoryQuery(
                        filter = Optional.presentIfNotNull(filter),
                        limit = Optional.presentIfNotNull(50)
                    )
            ).execute()
        }.getOrElse {
            return null
        }
        return kotlin.runCatching {
            val data = response.data?.profileHistory
            if (response.hasErrors() || data == null) {
                null
            } else {
                data.filterNotNull()
            }
        }.getOrElse {
            null
        }
    }

    /**
     * Lists services for a product ID and service type. The result sits two levels deep in
     * services.services, and a null at either level counts as failure. Here try/catch catches only
     * Exception, unlike the runCatching used elsewhere, so an Error thrown inside propagates to
     * the caller.
     */
    suspend fun fetchService(context: Context, licenseProductId: String?, type: ServiceTypeEnum?
    ): List<ServicesQuery.Service>? {
        val response = try {
            val filter = ListServicesFilterInput(
                productId = Optional.presentIfNotNull(licenseProductId),
                serviceType = Optional.presentIfNotNull(type)
            )
            apolloClient(context).query(ServicesQuery(Optional.presentIfNotNull(filter))).execute()
        } catch (e: Exception) {
            return null
        }
        return try {
            val data = response.data?.services?.services
            if (response.hasErrors() || data == null) {
                null
            } else {
                data.filterNotNull()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Registers the device's eSIM, sending the manufacturer brand and model from Build together
     * with the card ID. cardId is passed directly rather than through Optional, so a null esimId
     * is sent as is.
     */
    suspend fun addEsim(context: Context, esimId: String?): DefaultResponse {
        val response = kotlin.runCatching {
            val input = AddEsimInput(
                brand = Build.BRAND,
                model = Build.MODEL,
                cardId = esimId
            )
            apolloClient(context).mutation(AddEsimMutation(input)).execute()
        }.getOrElse {
            return DefaultResponse(false, it.message ?: "")
        }
        // Transport failures return the exception message, and GraphQL errors or a missing payload
        // return the rendered errors list, as in editProfile.
        val data = response.data?.addEsim
        if (response.hasErrors() || data == null) {
            return DefaultResponse(false, "${response.errors}")
        }
        // A null isSuccess here counts as failure. The server text is matched by substring and
        // replaced with a fixed message.
        return if (data.isSuccess != true && "${data.message}".contains("The Esim ID is empty")) {
            DefaultResponse(false, "The Esim ID is empty")
        } else {
            DefaultResponse(data.isSuccess == true, data.message ?: "")
        }

    }

    /**
     * Asks the backend to send a support mail of the given type for a card. Its failure handling
     * matches resendVerificationCode and upsertCompatibilityLog: exception message, then rendered
     * errors, then the payload's flag and message.
     */
    suspend fun sendMailSupport(context: Context, type: MailSupportTypeEnum,
                                cardId: String?,
    ): DefaultResponse {
        val response = kotlin.runCatching {
            apolloClient(context).mutation(
                    SendMailSupportMutation(
                        type = type,
                        cardId = cardId
                    )
            ).execute()
        }.getOrElse {
            return DefaultResponse(false, it.message ?: "")
        }
        val data = response.data?.sendMailSupport
        if (response.hasErrors() || data == null) {
            return DefaultResponse(false, "${response.errors}")
        }
        return DefaultResponse(data.isSuccess == true, data.message ?: "")
    }

    /**
     * Reports device compatibility data for an eSIM and slot. The fingerprint, OS release and SDK
     * level come from Build, with SDK_INT turned into a string, for example 33 becomes "33".
     * appVersion is the literal written here, not a value read at runtime.
     */
    suspend fun upsertCompatibilityLog(context: Context, eIdSim: String?, simSlot: EsimSlotEnum?
    ): DefaultResponse {
        val response = kotlin.runCatching {
            val input = UpsertCompatibilityLogInput(
                esim = Optional.presentIfNotNull(eIdSim),
                esimSlot = Optional.presentIfNotNull(simSlot),
                fingerprint = Optional.presentIfNotNull(Build.FINGERPRINT),
                versionRelease = Optional.presentIfNotNull(Build.VERSION.RELEASE),
                versionSdkInt = Optional.presentIfNotNull(Build.VERSION.SDK_INT.toString()),
                appVersion = Optional.presentIfNotNull("1.4.9")
            )
            apolloClient(context).mutation(UpsertCompatibilityLogMutation(input)).execute()
        }.getOrElse {
            return DefaultResponse(false, it.message ?: "")
        }
        val data = response.data?.upsertCompatibilityLog
        if (response.hasErrors() || data == null) {
            return DefaultResponse(false, "${response.errors}")
        }
        return DefaultResponse(data.isSuccess == true, data.message ?: "")
    }

    /**
     * Creates an account. companyNumber is sent as registrationNumber. newsLetterConsent is a
     * non-null Boolean, so subscribed is always present, including false. email is required, and
     * every other field is dropped when null.
     */
    suspend fun signUp(context: Context, companyName: String?, companyNumber: String?,
                       firstName: String?, lastName: String?, birthday: String?, address: String?,
                       city: String?, country: String?, zipCode: String?,
                       email: String, newsLetterConsent: Boolean
    ): SignUpMutation.SignUp? {
        val signUpInput = SignUpInput(
                address = Optional.presentIfNotNull(address),
                birthday = Optional.presentIfNotNull(birthday),
                city = Optional.presentIfNotNull(city),
                companyName = Optional.presentIfNotNull(companyName),
                country = Optional.presentIfNotNull(country),
                email = email,
                firstName = Optional.presentIfNotNull(firstName),
                lastName = Optional.presentIfNotNull(lastName),
                registrationNumber = Optional.presentIfNotNull(companyNumber),
                subscribed = Optional.presentIfNotNull(newsLetterConsent),
                zipCode = Optional.presentIfNotNull(zipCode)
        )
        val response = try {
            apolloClient(context).mutation(SignUpMutation(signUpInput)).execute()
        } catch (e: Exception) {
            return null
        }
        // Only an exception or GraphQL errors force null here. Otherwise the signUp payload is
        // returned as received, which may itself be null, and no success flag is checked.
        if (response.hasErrors()) {
            return null
        }
        return response.data?.signUp
    }

    /**
     * Requests a new verification code for a user ID and maps the outcome to a DefaultResponse
     * with the same three failure cases as the other mutations.
     */
    suspend fun resendVerificationCode(context: Context, userId: String
    ): DefaultResponse {
        val response = kotlin.runCatching {
            apolloClient(context).mutation(ResendVerificationCodeMutation(userId)).execute()
        }.getOrElse {
            return DefaultResponse(false, it.message ?: "")
        }
        val data = response.data?.resendVerificationCode
        if (response.hasErrors() || data == null) {
            return DefaultResponse(false, "${response.errors}")
        }
        return DefaultResponse(data.isSuccess == true, data.message ?: "")
    }

    /**
     * Signs in by email with an optional verification code and device details. It returns the
     * payload, or null on exception, errors or a missing payload. No success flag inside the
     * payload is checked.
     */
    suspend fun signIn(context: Context, email: String,
            otp: String?, model: String?, os: String?, applicationId: String?
    ): SignInMutation.SignIn? {
        val input = SignInInput(
                email = email.lowercase(Locale.ROOT),
                esimAppUuid = Optional.presentIfNotNull(applicationId),
                hardwareModel = Optional.presentIfNotNull(model),
                os = Optional.presentIfNotNull(os),
                emailVerificationCode = Optional.presentIfNotNull(otp)
        )

        val response = try {
            apolloClient(context).mutation(SignInMutation(input)).execute()
        } catch (e: Exception) {
            return null
        }
        val data = response.data?.signIn
        if (response.hasErrors() || data == null) {
            return null
        }
        return data
    }

    /**
     * Fetches one eSIM by card ID, passed as is even when null. It returns null on exception,
     * errors or a missing payload.
     */
    suspend fun esimQuery(context: Context, cardId: String?
    ): EsimQuery.Esim? {
        val response = kotlin.runCatching {
            apolloClient(context).query(EsimQuery(cardId)).execute()
        }.getOrElse {
            return null
        }
        val data = response.data?.esim
        if (response.hasErrors() || data == null) {
            return null
        }
        return data
    }
}
