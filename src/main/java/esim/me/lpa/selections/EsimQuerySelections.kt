/*
 * Field tree for the esim query, which looks up one eSIM by the cardId variable. It reads the
 * eSIM's id and status, its user's id, the compatible brand and model, and the license terms.
 * Three private lists are nested into one another and then into __root, in that declaration order
 * because object properties initialize top to bottom.
 */
package esim.me.lpa.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import esim.me.lpa.type.Esim
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.GraphQLBoolean
import esim.me.lpa.type.GraphQLID
import esim.me.lpa.type.GraphQLInt
import esim.me.lpa.type.GraphQLString
import esim.me.lpa.type.License
import esim.me.lpa.type.User

object EsimQuerySelections {
  private val __user: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build()
    )

  /**
   * License terms; every field here is nullable, so consumers must handle a license with missing
   * storage or flags.
   */
  private val __license: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "licenseType",
        type = EsimLicenseTypeEnum.type
      ).build(),
      CompiledField.Builder(
        name = "storage",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "isAllowedDual",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "productId",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "isMarketplace",
        type = GraphQLBoolean.type
      ).build()
    )

  /**
   * Only id is non-null; user and license are nested objects with their own selections, the rest
   * are scalars or enums.
   */
  private val __esim: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "status",
        type = EsimStatusEnum.type
      ).build(),
      CompiledField.Builder(
        name = "user",
        type = User.type
      ).selections(__user).build(),
      CompiledField.Builder(
        name = "compatibleBrand",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "compatibleModel",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "license",
        type = License.type
      ).selections(__license).build()
    )

  /**
   * The root esim field is nullable, so callers must allow for no eSIM being returned for a
   * cardId.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "esim",
        type = Esim.type
      ).arguments(listOf(
        CompiledArgument("cardId", CompiledVariable("cardId"))
      )).selections(__esim).build()
    )
}
