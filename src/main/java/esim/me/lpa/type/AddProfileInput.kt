/*
 * Input for adding a profile, in which cardId and iccid are required and the rest are optional.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

/**
 * Fourteen fields default to Optional.Absent and are omitted unless wrapped in Optional.Present.
 * Present(null) sends null, while Absent sends nothing. sims takes a list of strings whose
 * elements may not be null.
 */
data class AddProfileInput(
  val cardId: String,
  val iccid: String,
  val operator: Optional<String?> = Optional.Absent,
  val coverageTypeEnum: Optional<ProfileCoverageEnum?> = Optional.Absent,
  val providerId: Optional<String?> = Optional.Absent,
  val planTypeEnum: Optional<PlanTypeEnum?> = Optional.Absent,
  val data: Optional<Int?> = Optional.Absent,
  val validity: Optional<Int?> = Optional.Absent,
  val nickName: Optional<String?> = Optional.Absent,
  val prodProviderName: Optional<String?> = Optional.Absent,
  val subType: Optional<String?> = Optional.Absent,
  val distributorId: Optional<String?> = Optional.Absent,
  val stateEnum: Optional<String?> = Optional.Absent,
  val title: Optional<String?> = Optional.Absent,
  val description: Optional<String?> = Optional.Absent,
  val sims: Optional<List<String>?> = Optional.Absent,
)
