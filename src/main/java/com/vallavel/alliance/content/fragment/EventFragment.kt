/*
 * Holds one event's fields as an immutable value that implements Apollo's Fragment.Data; only
 * entityId, id and __typename are non-null.
 */
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Fields typed Any?, such as startsAt and urls, carry no static type, so readers must check their
 * runtime type before use; equals and copy cover every field.
 */
data class EventFragment(
  val entityId: String,
  val id: String,
  val analyticsTitle: String?,
  val analyticsId: String?,
  val analyticsDetail: String?,
  val personaLookupKey: String?,
  val name: String?,
  val description: String?,
  val saleStartsAt: Any?,
  val saleEndsAt: Any?,
  val saleTBD: Boolean?,
  val startsAt: Any?,
  val startsAtDateTbd: Boolean?,
  val startsAtTimeTbd: Boolean?,
  val imageUrl: String?,
  val webUrl: String?,
  val deeplinkUrl: String?,
  val updatedAt: Any?,
  val createdAt: Any?,
  val sourceUpdatedAt: Any?,
  val leagueCode: String?,
  val gameId: String?,
  val urls: Any?,
  val title: String?,
  val subtitle: String?,
  val location: String?,
  val country: String?,
  val arenaName: String?,
  val tags: List<String>?,
  val gatesOpenAt: Any?,
  val parkingOpenAt: Any?,
  val ticketingId: String?,
  val moreInfo: String?,
  val __typename: String,
) : Fragment.Data
