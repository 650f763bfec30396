/*
 * Filter input where both fields default to Absent and are omitted unless set.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class ListServicesFilterInput(
  val productId: Optional<String?> = Optional.Absent,
  val serviceType: Optional<ServiceTypeEnum?> = Optional.Absent,
)
