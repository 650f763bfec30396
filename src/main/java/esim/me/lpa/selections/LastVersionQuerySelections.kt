/*
 * Field tree for the lastVersion query, which takes no arguments and reads the latest version
 * record: its id, version string, info text and required flag.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.Version

object LastVersionQuerySelections {
  /**
   * Only id is non-null; version, info and required may all be null.
   */
  private val __lastVersion: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "version",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "info",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "required",
        type = GraphQLBoolean.type
      ).build()
    )

  /**
   * No arguments() call: the root field is selected without parameters and is declared non-null.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "lastVersion",
        type = Version.type.notNull()
      ).selections(__lastVersion).build()
    )
}
