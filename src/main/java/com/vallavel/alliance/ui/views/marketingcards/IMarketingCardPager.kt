/*
 * An interface whose default methods build a horizontal RecyclerView of marketing cards and decide
 * which cards count as seen. setupView creates the adapter, list and layout manager, adds
 * transparent spacing, installs the scroll listener, lets the implementer place the list via
 * addPagerToView, and then subscribes to scroll events. Wide groups (16:9, 32:9, 64:9) snap card
 * by card and track only the single fully visible card, reported through mPageChangeListener.
 * Other groups push scroll events through layoutScrollSubject, debounced by 300 ms, to
 * checkListItemsForTracking. setMarketingCardGroup chooses the mode and fills the adapter.
 */
package com.vallavel.alliance.ui.views.marketingcards

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.constants.MarketingCardSize
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.ui.interfaces.TrackableView
import com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

interface IMarketingCardPager : TrackableView {
  var mGroup: MarketingCardGroup?
  var mViewPager: RecyclerView?
  var mLayoutManger: LinearLayoutManager?
  var mAdapter: MarketingCardAdapter?
  var mCards: List<MarketingCard>?
  var mCurrentItem: Int
  /**
   * Last position passed to mPageChangeListener, kept so the same page is not reported twice in a
   * row.
   */
  var mPreviousItem: Int
  var mCurrentView: View?
  val mPageChangeListener: OnPageChangedListener
  val snapHelper: LinearSnapHelper
  /**
   * Receives the list on every scroll of a non-wide group; setupView debounces it.
   */
  val layoutScrollSubject: PublishSubject<RecyclerView>

  fun addPagerToView()
  fun checkListItemsForTracking(recycler: RecyclerView?)

  fun setupScrollListener() {
    mViewPager?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView,
                              dx: Int,
                              dy: Int) {
        super.onScrolled(recyclerView,
                         dx,
                         dy)
        // Wide groups skip the per-scroll stream and are handled only once scrolling stops.
        if (!isWideCard()) {
          layoutScrollSubject.onNext(recyclerView)
        }
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView,
                                        newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isWideCard()) {
          updateCurrentItem(recyclerView)
        }
      }
    })
  }

  fun setupView(context: Context) {
    val pagerScrollDebounceTimeMillis: Long = 300L
    mAdapter = MarketingCardAdapter()
    mViewPager = RecyclerView(context)
    mLayoutManger = LinearLayoutManager(context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false)
    mViewPager?.layoutManager = mLayoutManger

    mViewPager?.addItemDecoration(
        VerticalDividerItemDecoration.Builder(context)
            .color(android.R.color.transparent)
            .sizeResId(R.dimen.marketing_card_pager_margin)
            .build()
    )
    setupScrollListener()
    addPagerToView()
    mViewPager?.adapter = mAdapter
    // Only the last event of a burst reaches checkListItemsForTracking, after 300 ms without
    // scrolling; a continuous one-second scroll therefore yields one check.
    layoutScrollSubject
        .debounce(
            pagerScrollDebounceTimeMillis,
            TimeUnit.MILLISECONDS
        )
        .subscribeOn(Schedulers.io())
        .subscribe {
          checkListItemsForTracking(it)
        }
  }

  override fun track() {
    if (isWideCard()) {
      // If no page has been settled on yet, pick one from the current layout before tracking.
      if (mCurrentView == null) {
        updateCurrentItem(mViewPager)
      }

      val marketingCardLayout = mCurrentView as? MarketingCardLayout
      marketingCardLayout?.track()
    } else {
      checkListItemsForTracking(mViewPager)
    }
  }

  fun updateCurrentItem(recyclerView: RecyclerView?) {
    val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
    val firstCompletelyVisible =
        layoutManager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
    val lastCompletelyVisible =
        layoutManager?.findLastCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

    // No fully visible card at all means there is no page to report.
    if (firstCompletelyVisible == RecyclerView.NO_POSITION &&
        lastCompletelyVisible == RecyclerView.NO_POSITION
    ) {
      return
    }

    // A page counts only when exactly one card is fully visible; with cards 2 and 3 both fully
    // shown, nothing changes.
    if (firstCompletelyVisible == lastCompletelyVisible) {
      mCurrentItem = firstCompletelyVisible
      if (mCurrentItem != mPreviousItem) {
        mPreviousItem = firstCompletelyVisible
        // If that position has no laid-out view, mPreviousItem is still updated but no callback
        // fires.
        layoutManager?.findViewByPosition(mCurrentItem)?.let {
          mCurrentView = it
          this.mPageChangeListener.onPageChanged(mCurrentItem,
                                                 mCurrentView)
        }
      }
    }
  }

  fun setMarketingCardGroup(group: MarketingCardGroup) {
    mGroup = group
    if (isWideCard()) {
      // Wide cards snap so one lands fully in view; passing null detaches any snap helper attached
      // for an earlier group.
      snapHelper.attachToRecyclerView(mViewPager)
    } else {
      snapHelper.attachToRecyclerView(null)
    }
    mCards = group.cards

    // The group goes to the adapter as an extra item before the card list is submitted.
    mAdapter?.setExtraItem(mGroup)
    mAdapter?.submitList(mCards)
  }

  private fun isWideCard(): Boolean {
    val size = mGroup?.cardSize
    return size == MarketingCardSize.SIZE_16_9 ||
        size == MarketingCardSize.SIZE_32_9 ||
        size == MarketingCardSize.SIZE_64_9
  }

  interface OnPageChangedListener {
    fun onPageChanged(position: Int,
                      view: View? = null)
  }
}
