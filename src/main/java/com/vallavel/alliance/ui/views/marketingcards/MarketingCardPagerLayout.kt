/*
 * Gives IMarketingCardPager its state and hooks as a FrameLayout: it holds the fields, tracks the
 * view of a newly shown page, adds the pager view to itself, and runs item visibility checks on
 * the main thread.
 */
package com.vallavel.alliance.ui.views.marketingcards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.ui.interfaces.TrackableView
import com.vallavel.alliance.ui.util.ListUtil
import io.reactivex.subjects.PublishSubject

/**
 * The horizontal pager of a marketing card group row (list_item_marketing_card_group). Wide groups
 * snap page by page and track the page shown; other groups track the cards at least half visible.
 */
class MarketingCardPagerLayout : FrameLayout, IMarketingCardPager {
    /**
     * Every constructor calls setupView, so views made in code and from XML are set up the same
     * way.
     */
    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupView(context)
    }

    /**
     * All fields start empty, and both positions start at NO_POSITION, which is -1.
     */
    override var mGroup: MarketingCardGroup? = null
    override var mViewPager: RecyclerView? = null
    override var mLayoutManger: LinearLayoutManager? = null
    override var mAdapter: MarketingCardAdapter? = null
    override var mCards: List<MarketingCard>? = null
    override var mCurrentItem: Int = RecyclerView.NO_POSITION
    override var mPreviousItem: Int = RecyclerView.NO_POSITION
    override var mCurrentView: View? = null
    override val mPageChangeListener: IMarketingCardPager.OnPageChangedListener =
        object : IMarketingCardPager.OnPageChangedListener {
            // Only views implementing TrackableView are tracked; the position is unused here.
            override fun onPageChanged(position: Int, view: View?) {
                (view as? TrackableView)?.track()
            }
        }
    /**
     * LinearSnapHelper settles scrolling with the nearest item centred.
     */
    override val snapHelper: LinearSnapHelper = LinearSnapHelper()
    /**
     * A PublishSubject gives each subscriber only the scroll events sent after it subscribes.
     */
    override val layoutScrollSubject: PublishSubject<RecyclerView> = PublishSubject.create()

    override fun addPagerToView() {
        mViewPager?.let {
            // Full width, with height wrapping the cards; nothing is added while mViewPager is
            // null.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * The visibility check touches views, so it runs on the main thread whatever thread the
     * debounced scroll arrives on.
     */
    override fun checkListItemsForTracking(recycler: RecyclerView?) {
        // A null recycler is passed on as is.
        post { ListUtil.checkRecyclerItemsForTracking(recycler) }
    }
}
