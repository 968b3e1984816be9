// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.PersonsQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.PersonsQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.PersonsQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Immutable request for the persons list. The three constructor values are its only variables, and
 * all are required (String! and PersonType! in OPERATION_DOCUMENT). As a data class, two requests
 * built from equal values compare equal.
 */
data class PersonsQuery(
  val leagueCode: String,
  val teamCode: String,
  val personType: PersonType
) : Query<PersonsQuery.Data> {
  /**
   * id(), document() and name() return companion constants, so every instance shares one id, one
   * query text and one name whatever its variables.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes leagueCode, teamCode and personType as the variables object by passing this whole
   * instance to PersonsQuery_VariablesAdapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PersonsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Apollo uses this adapter to turn the response's "data" object into Data; the obj() wrapper
   * handles the enclosing JSON object braces.
   */
  override fun adapter(): Adapter<Data> = PersonsQuery_ResponseAdapter.Data.obj()

  /**
   * Root of the selection tree that Apollo's normalized cache walks. Its type is the schema's
   * Query type from the type package, not the Apollo Query interface this class implements.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(PersonsQuerySelections.root).build()

  /**
   * listPersons is nullable, so a null listPersons in the response gives Data(listPersons = null)
   * instead of a parse failure.
   */
  data class Data(
    val listPersons: PersonsQuery.ListPersons?
  ) : Query.Data

  /**
   * __typename and personFragment are read from the same JSON object; every person field lives in
   * the fragment, not here.
   */
  data class Item(
    val __typename: String,
    val personFragment: com.vallavel.alliance.content.fragment.PersonFragment
  )

  data class ListPersons(
    val items: List<PersonsQuery.Item>
  )

  companion object {
    /**
     * Opaque id returned by id(). Apollo sends it in place of the text when persisted queries are
     * in use, so it has to stay paired with OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "ca9830737acf86c81f438a86a7ce40cfba3d5b106e0bacba926ad11c5316ebc1"

    /**
     * Query text plus the PersonFragment definition; the "...PersonFragment" spread inside items
     * must name a fragment defined in this same string.
     */
    const val OPERATION_DOCUMENT: String =
        "query persons(\$leagueCode: String!, \$teamCode: String!, \$personType: PersonType!) { listPersons(leagueCode: \$leagueCode, teamCode: \$teamCode, personType: \$personType) { items { __typename ...PersonFragment } } }  fragment PersonFragment on Person { leagueCode teamCode id personType analyticsId analyticsTitle analyticsDetail firstName lastName fullName title titleTranslationKey college homeTown tenure biography webUrl headshotImageUrl imageUrl groupBy orderBy deeplinkUrl }"

    const val OPERATION_NAME: String = "persons"
  }
}
