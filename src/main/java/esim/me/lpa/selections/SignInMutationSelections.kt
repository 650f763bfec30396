/*
 * Compiled selection tree for the signIn mutation. The non-null AuthResponse carries a required
 * isSuccess flag, a message, an accessToken, and a nullable Customer under me with twelve profile
 * fields. Of those twelve fields only id is non-null; birthday and email use the DateTime and
 * EmailAddress custom scalars, which map to kotlin.Any. The lists are declared leaf-first, because
 * __signIn reads __me and __root reads __signIn during object initialization.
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
import esim.me.lpa.type.DateTime
import esim.me.lpa.type.EmailAddress
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString

object SignInMutationSelections {
  /**
   * Customer fields requested after sign-in. id is non-null, while birthday and email come back as
   * untyped kotlin.Any values rather than as dates or strings.
   */
  private val __me: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "firstName",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "lastName",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "birthday",
        type = DateTime.type
      ).build(),
      CompiledField.Builder(
        name = "address",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "country",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "email",
        type = EmailAddress.type
      ).build(),
      CompiledField.Builder(
        name = "city",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "zipCode",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "subscribed",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "company",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "registrationNumber",
        type = GraphQLString.type
      ).build()
    )

  /**
   * isSuccess is non-null here, unlike the Response-based mutations, so every AuthResponse must
   * include it. accessToken and me are nullable and can be absent on a failed sign-in.
   */
  private val __signIn: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isSuccess",
        type = GraphQLBoolean.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "accessToken",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "me",
        type = Customer.type
      ).selections(__me).build()
    )

  /**
   * The single params argument is bound to the params variable, so the credentials come from the
   * variables supplied with each call.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "signIn",
        type = AuthResponse.type.notNull()
      ).arguments(listOf(
        CompiledArgument("params", CompiledVariable("params"))
      )).selections(__signIn).build()
    )
}
