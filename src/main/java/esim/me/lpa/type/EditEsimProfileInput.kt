/*
 * Input for editing an eSIM profile, in which only profileId is required.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

/**
 * The other ten fields default to Optional.Absent and are omitted from the request. Wrapping a
 * value in Optional.Present, or Present(null) for an explicit null, is what makes a field get
 * sent.
 */
data class EditEsimProfileInput(
  val profileId: String,
  val apn: Optional<String?> = Optional.Absent,
  val country: Optional<String?> = Optional.Absent,
  val coverage: Optional<ProfileCoverageEnum?> = Optional.Absent,
  val data: Optional<Int?> = Optional.Absent,
  val dataUnit: Optional<DataUnitEnum?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val planType: Optional<PlanTypeEnum?> = Optional.Absent,
  val provider: Optional<String?> = Optional.Absent,
  val validity: Optional<Int?> = Optional.Absent,
  val validityUnit: Optional<ValidityUnitEnum?> = Optional.Absent,
)
