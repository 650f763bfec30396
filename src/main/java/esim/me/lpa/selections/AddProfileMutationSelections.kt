/*
 * Field tree for the addProfile mutation: the root field takes a params argument bound to the
 * params variable and selects isSuccess, message and the id of the created profile.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.AddProfileResponse
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.Profile

object AddProfileMutationSelections {
  private val __profile: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build()
    )

  /**
   * isSuccess is declared non-null here, while message and profile may be null.
   */
  private val __addProfile: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isSuccess",
        type = GraphQLBoolean.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "profile",
        type = Profile.type
      ).selections(__profile).build()
    )

  /**
   * Must stay after __addProfile, which must stay after __profile, since object properties
   * initialize in declaration order.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "addProfile",
        type = AddProfileResponse.type.notNull()
      ).arguments(listOf(
        CompiledArgument("params", CompiledVariable("params"))
      )).selections(__addProfile).build()
    )
}
