/*
 * Field tree for the profileHistory query, which returns a list of history entries filtered by the
 * filter and limit variables. Each entry has its id, status and creation time, plus the iccid and
 * provider from its profile's UICC info. The nesting runs __uiccInfo, __profile, __profileHistory,
 * __root in declaration order.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.DateTime
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.Profile
import esim.me.lpa.type.ProfileHistory
import esim.me.lpa.type.UiccInfo

object ProfileHistoryQuerySelections {
  /**
   * Within uiccInfo only iccid is non-null.
   */
  private val __uiccInfo: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "iccid",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "provider",
        type = GraphQLString.type
      ).build()
    )

  /**
   * The profile is reduced to its uiccInfo; no profile id is requested.
   */
  private val __profile: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "uiccInfo",
        type = UiccInfo.type
      ).selections(__uiccInfo).build()
    )

  private val __profileHistory: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "profile",
        type = Profile.type
      ).selections(__profile).build(),
      CompiledField.Builder(
        name = "status",
        type = HistoryStatusEnum.type
      ).build(),
      CompiledField.Builder(
        name = "createdAt",
        type = DateTime.type
      ).build()
    )

  /**
   * ProfileHistory.type.notNull().list() describes a nullable list of non-null entries: the list
   * may be null, but no element may be.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "profileHistory",
        type = ProfileHistory.type.notNull().list()
      ).arguments(listOf(
        CompiledArgument("filter", CompiledVariable("filter")),
        CompiledArgument("limit", CompiledVariable("limit"))
      )).selections(__profileHistory).build()
    )
}
