/*
 * Defines the Apollo query that fetches one person by league code, team code, id and person type,
 * built the same way as the media query. Apollo writes the constructor properties through
 * PersonQuery_VariablesAdapter and sends the document. It then parses the response with
 * PersonQuery_ResponseAdapter, following PersonQuerySelections.root. A null getPerson in Data
 * means no person came back.
 */
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.PersonQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.PersonQuery_VariablesAdapter
import com.vallavel.alliance.content.fragment.PersonFragment
import com.vallavel.alliance.content.selections.PersonQuerySelections
import com.vallavel.alliance.content.type.PersonType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PersonQuery(
  val leagueCode: String,
  val teamCode: String,
  val id: String,
  val personType: PersonType
) : Query<PersonQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PersonQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated response adapter so that it reads Data from a JSON object.
   */
  override fun adapter(): Adapter<Data> = PersonQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(PersonQuerySelections.root).build()

  data class Data(
    val getPerson: GetPerson?
  ): Query.Data

  /**
   * Both __typename and the PersonFragment fields are read from the same getPerson JSON object.
   */
  data class GetPerson(
    val __typename: String,
    val personFragment: PersonFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "e4220d62749bede74867d473347242e5d1cbed59a0823f99b67ae877eefb6be5"

    /**
     * PersonFragment spreads no other fragment, so the document defines only that one.
     */
    const val OPERATION_DOCUMENT: String =
        "query person(\$leagueCode: String!, \$teamCode: String!, \$id: String!, \$personType: PersonType!) { getPerson(leagueCode: \$leagueCode, teamCode: \$teamCode, id: \$id, personType: \$personType) { __typename ...PersonFragment } }  fragment PersonFragment on Person { leagueCode teamCode id personType analyticsId analyticsTitle analyticsDetail firstName lastName fullName title titleTranslationKey college homeTown tenure biography webUrl headshotImageUrl imageUrl groupBy orderBy deeplinkUrl }"

    const val OPERATION_NAME: String = "person"
  }
}
