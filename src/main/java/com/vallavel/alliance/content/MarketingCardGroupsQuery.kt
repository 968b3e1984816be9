// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.MarketingCardGroupsQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.MarketingCardGroupsQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.MarketingCardGroupsQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches the marketing card groups for one component lookup key in one language.
 * perspectiveLookupKey is a plain nullable value, while audience is Optional: Absent omits it from
 * the request, whereas Present(null) or Present(emptyList()) are sent.
 */
data class MarketingCardGroupsQuery(
  val perspectiveLookupKey: String?,
  val componentLookupKey: String,
  val languageCode: String,
  val audience: Optional<List<String>?> = Optional.Absent
) : Query<MarketingCardGroupsQuery.Data> {
  /**
   * Apollo can send this id in place of the document, so both must change together.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * MarketingCardGroupsQuery_VariablesAdapter writes all four variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    MarketingCardGroupsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * MarketingCardGroupsQuery_ResponseAdapter parses groups and their nested cards into Data.
   */
  override fun adapter(): Adapter<Data> = MarketingCardGroupsQuery_ResponseAdapter.Data.obj()

  /**
   * The normalized cache stores the groups through these selections, which must match the
   * document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(MarketingCardGroupsQuerySelections.root).build()

  /**
   * listMarketingCardGroups is nullable, so callers handle a missing list as well as an empty one.
   */
  data class Data(
    val listMarketingCardGroups: MarketingCardGroupsQuery.ListMarketingCardGroups?
  ) : Query.Data

  /**
   * Holds one group, read through marketingCardGroupFragment.
   */
  data class Item(
    val __typename: String,
    val marketingCardGroupFragment: com.vallavel.alliance.content.fragment.MarketingCardGroupFragment
  )

  /**
   * Groups in server order; each group also carries an order field of its own.
   */
  data class ListMarketingCardGroups(
    val items: List<MarketingCardGroupsQuery.Item>
  )

  companion object {
    const val OPERATION_ID: String =
        "1d475141c3b9709fb9be8539f90dd1706491434045150da4c5bb6e1f95d6a986"

    /**
     * Cards arrive nested in their groups through MarketingCardFragment, so one response holds
     * every group with its cards. audience is [String!], so the list may be null as a whole but
     * has no null elements.
     */
    const val OPERATION_DOCUMENT: String =
        "query marketingCardGroups(\$perspectiveLookupKey: String, \$componentLookupKey: String!, \$languageCode: String!, \$audience: [String!]) { listMarketingCardGroups(perspectiveLookupKey: \$perspectiveLookupKey, componentLookupKey: \$componentLookupKey, languageCode: \$languageCode, audience: \$audience) { items { __typename ...MarketingCardGroupFragment } } }  fragment MarketingCardFragment on MarketingCard { id analyticsId analyticsTitle adaReaderTitle order imageUrl url code contentType }  fragment MarketingCardGroupFragment on MarketingCardGroup { id aspectRatio analyticsId analyticsTitle analyticsCardSize header headerTwo code order position ctaUrl ctaText cardType headerImageUrl headerImageLink headerImageAdaTitle marketingCards { items { __typename ...MarketingCardFragment } } }"

    /**
     * Matches the operation name in the document.
     */
    const val OPERATION_NAME: String = "marketingCardGroups"
  }
}
