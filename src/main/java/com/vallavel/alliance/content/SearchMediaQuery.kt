// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.SearchMediaQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.SearchMediaQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.SearchMediaQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Media search request. leagueCode, teamCode and searchableFilterInput are required, while
 * mediaTypeFilter, languageCode and max_rows default to Optional.Absent so callers can leave them
 * out. Absent differs from Optional.Present(null): the first leaves the variable unset, the second
 * sends an explicit null.
 */
data class SearchMediaQuery(
  val mediaTypeFilter: Optional<MediaType?> = Optional.Absent,
  val leagueCode: String,
  val teamCode: String,
  val languageCode: Optional<LanguageCode?> = Optional.Absent,
  val searchableFilterInput: SearchableMediaFilterInput,
  val max_rows: Optional<Int?> = Optional.Absent
) : Query<SearchMediaQuery.Data> {
  /**
   * These three accessors return companion constants shared by all instances.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands this instance to SearchMediaQuery_VariablesAdapter, which writes the six variables under
   * the names declared in OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchMediaQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses "data" into Data.
   */
  override fun adapter(): Adapter<Data> = SearchMediaQuery_ResponseAdapter.Data.obj()

  /**
   * Selection tree for the normalized cache, rooted at the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(SearchMediaQuerySelections.root).build()

  /**
   * searchMedia is nullable; a null field gives Data(null).
   */
  data class Data(
    val searchMedia: SearchMediaQuery.SearchMedia?
  ) : Query.Data

  /**
   * Holds __typename and the MediaFragment parsed from the same JSON object; nested photos are
   * reached through the fragment.
   */
  data class Item(
    val __typename: String,
    val mediaFragment: com.vallavel.alliance.content.fragment.MediaFragment
  )

  /**
   * Non-null list of results; the server-side limit is set by max_rows.
   */
  data class SearchMedia(
    val items: List<SearchMediaQuery.Item>
  )

  companion object {
    /**
     * Opaque persisted-query id kept paired with OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "c932e852ab9a8e044dab4b0d1e582ed9ee01c05db5fd6359cbe3e3ea390ce334"

    /**
     * Variable names differ from argument names: mediaTypeFilter feeds mediaType,
     * searchableFilterInput feeds filter, and max_rows feeds limit. MediaFragment spreads
     * PhotoFragment inside photos.items, so both fragment definitions must stay in this string.
     */
    const val OPERATION_DOCUMENT: String =
        "query searchMedia(\$mediaTypeFilter: MediaType, \$leagueCode: String!, \$teamCode: String!, \$languageCode: LanguageCode, \$searchableFilterInput: SearchableMediaFilterInput!, \$max_rows: Int) { searchMedia(mediaType: \$mediaTypeFilter, leagueCode: \$leagueCode, teamCode: \$teamCode, languageCode: \$languageCode, filter: \$searchableFilterInput, limit: \$max_rows) { items { __typename ...MediaFragment } } }  fragment PhotoFragment on Photo { id analyticsId analyticsTitle analyticsDetail mediaId title caption imageUrl orderBy }  fragment MediaFragment on Media { id analyticsId analyticsTitle analyticsDetail analyticsLabel1 analyticsLabel2 mediaType title author publishedAt startsAt endsAt imageUrl deeplinkUrl webUrl mobileWebUrl vastUrl tags duration mediaUrl accessTags photoCount photos { items { __typename ...PhotoFragment } } leagueCode teamCode languageCode gameId gameLeagueCode mediaSource }"

    const val OPERATION_NAME: String = "searchMedia"
  }
}
