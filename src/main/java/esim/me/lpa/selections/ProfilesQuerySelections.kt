/*
 * Describes, as a static tree of Apollo CompiledField objects, which fields the profiles query
 * requests and the GraphQL type of each one, so the Apollo runtime can walk the response shape
 * without parsing query text. The data nests three levels deep: __root holds the profiles list,
 * each profile takes its fields from __profiles, and each profile's uiccInfo object takes its
 * fields from __uiccInfo. The lists are built once, when the object is first used.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.DateTime
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLInt
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.Profile
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.UiccInfo
import esim.me.lpa.type.ValidityUnitEnum

object ProfilesQuerySelections {
  /**
   * Leaf fields of uiccInfo, where iccid is the only one marked non-null (String!). It is declared
   * first because Kotlin runs object initializers top to bottom, and __profiles reads this list
   * while it is being built.
   */
  private val __uiccInfo: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "apn",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "country",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "coverage",
        type = ProfileCoverageEnum.type
      ).build(),
      CompiledField.Builder(
        name = "data",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "dataUnit",
        type = DataUnitEnum.type
      ).build(),
      CompiledField.Builder(
        name = "iccid",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "imsi",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "mcc",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "mnc",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "network",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "planType",
        type = PlanTypeEnum.type
      ).build(),
      CompiledField.Builder(
        name = "provider",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "roaming",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "validity",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "validityUnit",
        type = ValidityUnitEnum.type
      ).build()
    )

  /**
   * Per-profile fields. uiccInfo is the only composite field and attaches __uiccInfo as its
   * sub-selection, and id is the only non-null field.
   */
  private val __profiles: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "dateOfDownloaded",
        type = DateTime.type
      ).build(),
      CompiledField.Builder(
        name = "dateOfUsed",
        type = DateTime.type
      ).build(),
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "lastDisabled",
        type = DateTime.type
      ).build(),
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "uiccInfo",
        type = UiccInfo.type
      ).selections(__uiccInfo).build()
    )

  /**
   * The type is built inside out as notNull, then list, then notNull, giving [Profile!]!. Neither
   * the list nor any element may be null, but an empty list is valid.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "profiles",
        type = Profile.type.notNull().list().notNull()
      ).selections(__profiles).build()
    )
}
