/*
 * Field tree for the insertActivityLogs mutation: the logs variable is passed as the logs
 * argument, and only the nullable isSuccess and message are read back from the non-null Response.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.Response

object InsertActivityLogsMutationSelections {
  /**
   * Declared above __root so it is already set when __root is built.
   */
  private val __insertActivityLogs: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isSuccess",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type
      ).build()
    )

  /**
   * Same shape as the delete mutations; only the field and argument names differ.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "insertActivityLogs",
        type = Response.type.notNull()
      ).arguments(listOf(
        CompiledArgument("logs", CompiledVariable("logs"))
      )).selections(__insertActivityLogs).build()
    )
}
