/*
 * Describes, as Apollo Kotlin compiled selections, which fields the addEsim mutation reads from
 * its response. The tree is built bottom-up: __user sits in __esim, __esim in __addEsim, and
 * __addEsim under the root field, which takes its input argument from the operation variable of
 * the same name. notNull() marks the fields declared non-null.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.AddEsimResponse
import esim.me.lpa.type.DateTime
import esim.me.lpa.type.Esim
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.User

object AddEsimMutationSelections {
  /**
   * Declared before the lists that embed it because object properties initialize in order; moving
   * it below __esim would leave null in that list.
   */
  private val __user: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build()
    )

  private val __esim: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "user",
        type = User.type
      ).selections(__user).build(),
      CompiledField.Builder(
        name = "status",
        type = EsimStatusEnum.type
      ).build(),
      CompiledField.Builder(
        name = "createdAt",
        type = DateTime.type
      ).build()
    )

  private val __addEsim: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isSuccess",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "esim",
        type = Esim.type
      ).selections(__esim).build()
    )

  /**
   * The addEsim field itself is non-null, but its isSuccess, message and esim children may be
   * null.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "addEsim",
        type = AddEsimResponse.type.notNull()
      ).arguments(listOf(
        CompiledArgument("input", CompiledVariable("input"))
      )).selections(__addEsim).build()
    )
}
