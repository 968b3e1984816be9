/*
 * Defines the Apollo query that fetches one media item by media type, league code, team code and
 * id, and decodes the reply into Data. Apollo calls serializeVariables to write the four
 * constructor properties through MediumQuery_VariablesAdapter and sends OPERATION_DOCUMENT. It
 * then parses the JSON with the adapter from adapter(), guided by the selection tree from
 * rootField(). Because getMedia is nullable, callers must handle a Data whose getMedia is null.
 */
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.MediumQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.MediumQuery_VariablesAdapter
import com.vallavel.alliance.content.fragment.MediaFragment
import com.vallavel.alliance.content.selections.MediumQuerySelections
import com.vallavel.alliance.content.type.MediaType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class MediumQuery(
  val mediaType: MediaType,
  val leagueCode: String,
  val teamCode: String,
  val id: String
) : Query<MediumQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The generated variables adapter reads this instance's properties, so the names it writes must
   * match the $-variables declared in OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    MediumQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = MediumQuery_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema's Query type; the full package path keeps it
   * apart from the imported Apollo Query interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(MediumQuerySelections.root).build()

  data class Data(
    val getMedia: GetMedia?
  ): Query.Data

  /**
   * __typename sits beside mediaFragment because the document selects it before spreading
   * MediaFragment.
   */
  data class GetMedia(
    val __typename: String,
    val mediaFragment: MediaFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "dd85d644b8b5ddd06f5763ad8de580f69ebba180c1225d298000947a717d394b"

    /**
     * PhotoFragment is defined here because MediaFragment spreads it inside photos.items; a
     * fragment that is used but not defined would make the document invalid.
     */
    const val OPERATION_DOCUMENT: String =
        "query medium(\$mediaType: MediaType!, \$leagueCode: String!, \$teamCode: String!, \$id: String!) { getMedia(mediaType: \$mediaType, leagueCode: \$leagueCode, teamCode: \$teamCode, id: \$id) { __typename ...MediaFragment } }  fragment PhotoFragment on Photo { id analyticsId analyticsTitle analyticsDetail mediaId title caption imageUrl orderBy }  fragment MediaFragment on Media { id analyticsId analyticsTitle analyticsDetail analyticsLabel1 analyticsLabel2 mediaType title author publishedAt startsAt endsAt imageUrl deeplinkUrl webUrl mobileWebUrl vastUrl tags duration mediaUrl accessTags photoCount photos { items { __typename ...PhotoFragment } } leagueCode teamCode languageCode gameId gameLeagueCode mediaSource }"

    const val OPERATION_NAME: String = "medium"
  }
}
