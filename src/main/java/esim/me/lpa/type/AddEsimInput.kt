/*
 * Input with brand and model required. cardId must be given explicitly but may be null.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

data class AddEsimInput(
  val brand: String,
  val model: String,
  val cardId: String?,
)
