// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.AllMediaQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.AllMediaQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.AllMediaQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Lists every media item of one team in one league. leagueCode and teamCode are required;
 * languageCode left Absent is omitted from the request, while Present(null) sends an explicit
 * null.
 */
data class AllMediaQuery(
  val leagueCode: String,
  val teamCode: String,
  val languageCode: Optional<LanguageCode?> = Optional.Absent
) : Query<AllMediaQuery.Data> {
  /**
   * Apollo sends this id when persisted queries are used, so it has to change together with
   * OPERATION_DOCUMENT.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables are written by AllMediaQuery_VariablesAdapter, not here.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AllMediaQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The response is parsed into Data by this adapter, so a field added to the document also needs
   * a field here and in the adapter.
   */
  override fun adapter(): Adapter<Data> = AllMediaQuery_ResponseAdapter.Data.obj()

  /**
   * Apollo's normalized cache stores and reads the result through these compiled selections, so
   * they must match the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(AllMediaQuerySelections.root).build()

  /**
   * listAllMedia is nullable, so callers handle a missing list as well as an empty one.
   */
  data class Data(
    val listAllMedia: AllMediaQuery.ListAllMedia?
  ) : Query.Data

  /**
   * Each item carries its __typename and the media fields, read through mediaFragment.
   */
  data class Item(
    val __typename: String,
    val mediaFragment: com.vallavel.alliance.content.fragment.MediaFragment
  )

  data class ListAllMedia(
    val items: List<AllMediaQuery.Item>
  )

  companion object {
    const val OPERATION_ID: String =
        "388809c930098c796e8917590735306786fa357a01de69cec7510becc8464121"

    /**
     * MediaFragment selects photos through PhotoFragment, so both fragments must travel with the
     * query or the document is invalid.
     */
    const val OPERATION_DOCUMENT: String =
        "query allMedia(\$leagueCode: String!, \$teamCode: String!, \$languageCode: LanguageCode) { listAllMedia(leagueCode: \$leagueCode, teamCode: \$teamCode, languageCode: \$languageCode) { items { __typename ...MediaFragment } } }  fragment PhotoFragment on Photo { id analyticsId analyticsTitle analyticsDetail mediaId title caption imageUrl orderBy }  fragment MediaFragment on Media { id analyticsId analyticsTitle analyticsDetail analyticsLabel1 analyticsLabel2 mediaType title author publishedAt startsAt endsAt imageUrl deeplinkUrl webUrl mobileWebUrl vastUrl tags duration mediaUrl accessTags photoCount photos { items { __typename ...PhotoFragment } } leagueCode teamCode languageCode gameId gameLeagueCode mediaSource }"

    /**
     * Matches the operation name inside the document.
     */
    const val OPERATION_NAME: String = "allMedia"
  }
}
