/*
 * Declares an Apollo GraphQL query with no variables that asks the server for the current user's
 * record: id, names, birthday, address, country and email. Apollo sends the text from document()
 * and parses the JSON reply through MeQuery_ResponseAdapter into Data, which wraps a single Me.
 * rootField() gives the selection tree used when the result is cached.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.MeQuery_ResponseAdapter
import esim.me.lpa.selections.MeQuerySelections

class MeQuery : Query<MeQuery.Data> {
  /**
   * The query holds no state, so any two instances of this exact class are equal, and hashCode
   * hashes the class to stay consistent with that.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null || other::class != this::class) return false
    return true
  }

  override fun hashCode(): Int = this::class.hashCode()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation doesn't have variables
  }

  /**
   * obj() wraps the generated adapter so it reads the reply as a JSON object.
   */
  override fun adapter(): Adapter<Data> = MeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Query.type
  ).selections(MeQuerySelections.__root).build()

  data class Data(
    val me: Me
  ) : Query.Data

  /**
   * birthday and email are typed Any?, so callers must cast them before use.
   */
  data class Me(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val birthday: Any?,
    val address: String?,
    val country: String?,
    val email: Any?
  )

  companion object {
    const val OPERATION_ID: String = "83e35eeec71d0e6abafb44b203f217523556d9fe10409c2bd151097dcd705135"

    val OPERATION_DOCUMENT: String
      get() = "query Me { me { id firstName lastName birthday address country email } }"

    const val OPERATION_NAME: String = "Me"
  }
}
