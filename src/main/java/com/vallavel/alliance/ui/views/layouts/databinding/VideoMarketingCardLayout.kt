/*
 * A content layout for a video marketing card that stores the card and the group it belongs to
 * and, when tracked, reports the card as viewed within that group. Unlike MarketingCardLayout,
 * setting the group changes no styling.
 */
package com.vallavel.alliance.ui.views.layouts.databinding

import android.content.Context
import android.util.AttributeSet
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.ui.interfaces.TrackableView

class VideoMarketingCardLayout : ContentLinearLayout,
    TrackableView {
    private var mCard: MarketingCard? = null
    private var mCardGroup: MarketingCardGroup? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun track() {
      // Both setters must have run first, or tracking is skipped.
      if (mCard != null && mCardGroup != null) {
        mCard!!.trackView(mCardGroup!!)
      }
    }

    fun setMarketingCard(card: MarketingCard) {
        mCard = card
    }

    fun setMarketingCardGroup(cardGroup: MarketingCardGroup) {
        mCardGroup = cardGroup
    }
}
