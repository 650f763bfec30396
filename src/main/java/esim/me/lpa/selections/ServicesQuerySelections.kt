/*
 * Compiled selection tree for the services query, three levels deep: a ServicesResponse wrapper
 * with isSuccess and message, a list of services, and two License objects on each service. Child
 * lists are declared above their parents because object initializers run top to bottom, and a
 * parent built before its child would read an uninitialized reference.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLFloat
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.License
import esim.me.lpa.type.Service
import esim.me.lpa.type.ServicesResponse

object ServicesQuerySelections {
  /**
   * License fields requested for fromLicense, which only asks for isMarketplace.
   */
  private val __fromLicense: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isMarketplace",
        type = GraphQLBoolean.type
      ).build()
    )

  /**
   * License fields requested for toLicense, which adds productId to the flag that fromLicense asks
   * for. The same License type is queried with two different selection sets.
   */
  private val __toLicense: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isMarketplace",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "productId",
        type = GraphQLString.type
      ).build()
    )

  /**
   * Fields of each service. The suffix 1 keeps this list apart from __services, because the
   * wrapper and the nested list are both named services. Only id is non-null.
   */
  private val __services1: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "amount",
        type = GraphQLFloat.type
      ).build(),
      CompiledField.Builder(
        name = "concurrency",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "productId",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "fromLicense",
        type = License.type
      ).selections(__fromLicense).build(),
      CompiledField.Builder(
        name = "toLicense",
        type = License.type
      ).selections(__toLicense).build()
    )

  /**
   * Service.type.notNull().list() gives [Service!]: the list may be null, but any element in it
   * may not.
   */
  private val __services: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isSuccess",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "services",
        type = Service.type.notNull().list()
      ).selections(__services1).build()
    )

  /**
   * The filter argument comes from the filter variable, a ListServicesFilterInput whose fields
   * default to Absent, so an empty filter sends no filter keys.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "services",
        type = ServicesResponse.type
      ).arguments(listOf(
        CompiledArgument("filter", CompiledVariable("filter"))
      )).selections(__services).build()
    )
}
