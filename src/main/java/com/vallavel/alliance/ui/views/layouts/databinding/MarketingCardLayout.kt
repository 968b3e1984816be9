/*
 * A content layout for one marketing card that holds the card and its group, restyles its inner
 * card view by the group's header, and reports the card as viewed within that group. Card and
 * group are set separately, and track does nothing until both are present.
 */
package com.vallavel.alliance.ui.views.layouts.databinding

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.sys.util.DesignUtils
import com.vallavel.alliance.ui.interfaces.TrackableView

class MarketingCardLayout : ContentLinearLayout, TrackableView {
  private var mCard: MarketingCard? = null
  private var mCardGroup: MarketingCardGroup? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun setMarketingCard(card: MarketingCard) {
    mCard = card
  }

  fun setMarketingCardGroup(cardGroup: MarketingCardGroup) {
    mCardGroup = cardGroup
    // If no child has this id, the null-checked calls below leave the styling unchanged.
    val view = this.findViewById<CardView>(R.id.list_item_marketing_card_cardview)
    // A group with either header gets a white card raised by 2dp converted to pixels; otherwise
    // the card is transparent with zero elevation.
    if (mCardGroup?.hasSmallHeader() == true || mCardGroup?.hasLargeHeader() == true) {
      view?.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
      val newElevation = DesignUtils.dpToPx(2f,
                                            context.resources)
      view?.cardElevation = newElevation.toFloat()
    } else {
      view?.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
      view?.cardElevation = 0f
    }
  }

  override fun track() {
    if (mCard != null && mCardGroup != null) {
      mCard!!.trackView(mCardGroup!!)
    }
  }
}
