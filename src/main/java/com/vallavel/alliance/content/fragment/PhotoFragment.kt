// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Holds one photo. id and orderBy are always present, so photos sort without null checks, while
 * title, caption and image address may be missing.
 */
data class PhotoFragment(
  val id: String,
  val analyticsId: String?,
  val analyticsTitle: String?,
  val analyticsDetail: String?,
  val mediaId: String?,
  val title: String?,
  val caption: String?,
  val imageUrl: String?,
  val orderBy: Int
) : Fragment.Data
