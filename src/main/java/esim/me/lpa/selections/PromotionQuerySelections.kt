/*
 * Lists the fields the promotion query requests, as Apollo compiled selections. The root promotion
 * object is nullable, so a missing promotion can come back as null rather than as an error, and
 * all four of its fields are nullable too.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLInt
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.Promotion

object PromotionQuerySelections {
  private val __promotion: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type
      ).build(),
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "description",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "discount",
        type = GraphQLInt.type
      ).build()
    )

  /**
   * Takes no arguments, so the same promotion field is requested on every call. Its children come
   * from __promotion, which must be declared above this list.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "promotion",
        type = Promotion.type
      ).selections(__promotion).build()
    )
}
