/*
 * Field tree for the initializeAuth mutation, which sends an email variable and reads whether it
 * succeeded, a message and the id of the customer under the me field.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.AuthResponse
import esim.me.lpa.type.Customer
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString

object InitializeAuthMutationSelections {
  private val __me: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build()
    )

  /**
   * isSuccess is non-null; me may be null, so the customer id is present only when the response
   * includes a customer.
   */
  private val __initializeAuth: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isSuccess",
        type = GraphQLBoolean.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "me",
        type = Customer.type
      ).selections(__me).build()
    )

  /**
   * Root of the tree; the email argument is bound by name to the operation variable.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "initializeAuth",
        type = AuthResponse.type.notNull()
      ).arguments(listOf(
        CompiledArgument("email", CompiledVariable("email"))
      )).selections(__initializeAuth).build()
    )
}
