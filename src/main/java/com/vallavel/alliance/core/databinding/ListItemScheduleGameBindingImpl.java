/*
 * Binds a Game item and a ContentViewModel to the views of one schedule game row, deciding
 * visibility, text, colours, drawables and click handling. Each setter ORs a bit into mDirtyFlags
 * (0x1 item, 0x2 view model, 0x4 full invalidation) and asks for a rebind. executeBindings then
 * snapshots and clears those bits and recomputes only the value groups that depend on them.
 * Item-only values come from GameListHelper, GameListStateHelper and the Game getters, while
 * values that also need the view model's Component are redone on any bit. Three click callbacks
 * come back through _internalCallbackOnClick by id.
 */
package com.vallavel.alliance.core.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;
import com.vallavel.alliance.core.generated.callback.OnClickListener;
import com.vallavel.alliance.data.models.configuration.Component;
import com.vallavel.alliance.data.models.content.Game;
import com.vallavel.alliance.data.viewmodel.ContentViewModel;
import com.vallavel.alliance.sys.providers.LanguageProvider;
import com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters;
import com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters;
import com.vallavel.alliance.ui.adapters.binders.JavaBindingAdapters;
import com.vallavel.alliance.ui.util.listhelpers.GameListHelper;
import com.vallavel.alliance.ui.util.listhelpers.GameListStateHelper;
import com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout;
import com.vallavel.alliance.ui.views.layouts.databinding.ContentLinearLayout;
import com.vallavel.alliance.ui.views.widgets.VerticalTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements OnClickListener.Listener so the three callback objects built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class ListItemScheduleGameBindingImpl extends ListItemScheduleGameBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout includes no other binding layouts and names no extra id-only
        // views for mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ImageView mboundView1;
    /**
     * Row views known only by index: 1 is the background image, 3 the side label, 5 and 6 the
     * opponent logo and name, 7 and 8 the channel block and label, 9 and 20 the two date texts, 11
     * and 12 the result and score or time, 13 and 16 the buy-tickets button and icon, 14 the
     * status override block with text 15, 17 the sponsor image, 18 the bye-week block with text
     * 19.
     */
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final ImageView mboundView16;
    @NonNull
    private final SimpleDraweeView mboundView17;
    @NonNull
    private final LinearLayout mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final VerticalTextView mboundView3;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * mapBindings walks the inflated root and fills an array of 21 views by binding index before
     * the private constructor reads them.
     */
    public ListItemScheduleGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ListItemScheduleGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, matching onFieldChange having nothing to observe,
        // plus the four views the base class exposes by name.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout) bindings[2]
            , (com.vallavel.alliance.ui.views.layouts.databinding.ContentLinearLayout) bindings[0]
            );
        // Clears the binding tag each view carried for mapBindings; the same is done for every
        // bound view below.
        this.gameCellAreaScore.setTag(null);
        this.gameCellOpponentInfo.setTag(null);
        this.gameCellStatusContainer.setTag(null);
        this.listItemContentCard.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.facebook.drawee.view.SimpleDraweeView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (com.vallavel.alliance.ui.views.widgets.VerticalTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback30 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 2);
        // Ids 2 and 3 both lead to the tickets handler, for button 13 and icon 16; id 1
        // (mCallback29) leads to the card's item click.
        mCallback31 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 3);
        mCallback29 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and requests a first rebind, so every group in executeBindings
        // runs once, including the one-off listener and bye-week text setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: executeBindings tests 0x5, 0x7 and 0x4, and each of these
                // masks contains this bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change is waiting for executeBindings to clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than item and vm, so callers can tell the id was
        // not handled; a value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.content.Game) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.data.viewmodel.ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.vallavel.alliance.data.models.content.Game Item) {
        // The field is written before the flag, so a rebind that snapshots 0x1 reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under BR.item before the rebind is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel Vm) {
        // A change to vm only sets 0x2, which triggers the Component-dependent group; item-only
        // values keep what they last showed.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter running during this pass sets fresh bits and
        // requests another rebind, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once so the whole pass works on one item and one view model.
        Game item = mItem;
        ContentViewModel vm = mVm;
        // Each value below is assigned in the same flag group that later applies it, so these
        // defaults only satisfy Java's definite-assignment rule.
        String winOrLossString = null;
        int vsBackgroundVisibility = 0;
        Drawable buyTicketsIconDrawable = null;
        Drawable buyTicketsButtonDrawable = null;
        String secondaryLabel = null;
        int channelMaxLength = 0;
        Drawable gameCellBackgroundDrawable = null;
        int gameChannelLayoutWidth = 0;
        String teamHeaderBackgroundColorList = null;
        int notByeVisibility = 0;
        int dateVisibility = 0;
        String itemOpponentLogo = null;
        String itemSponsorImageUrl = null;
        String gameWinLossColor = null;
        String sideDisplayString = null;
        String statusString = null;
        String itemOpponentDisplayName = null;
        int byeVisibility = 0;
        int sponsorVisibility = 0;
        String combinedScoreStringOrTime = null;
        int statusOverrideVisibility = 0;
        String buyTicketsDescription = null;
        String gameContentDescription = null;
        int scoresVisibility = 0;
        int opponentInfoVisibility = 0;
        String teamHeaderTextColorList = null;
        int buyTicketsVisibilityState = 0;
        String smallDateString = null;

        // 0x7 means any change; the item block inside runs for 0x1 or 0x4, the view-model part
        // after it runs for any bit.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // The helpers receive item even when it is null; only the direct getters further
                // down are guarded.
                boolean showVsBackground = GameListStateHelper.showVsBackground(item);
                winOrLossString = GameListHelper.getWinOrLossString(item);
                boolean showScores = GameListStateHelper.showScores(item);
                boolean showOpponentInfo = GameListStateHelper.showOpponentInfo(item);
                gameChannelLayoutWidth = GameListHelper.getGameChannelLayoutWidth(item);
                combinedScoreStringOrTime = GameListHelper.getCombinedScoreStringOrTime(item);
                teamHeaderBackgroundColorList = GameListHelper.getTeamHeaderBackgroundColorList(item);
                teamHeaderTextColorList = GameListHelper.getTeamHeaderTextColorList(item);
                boolean showStatusOverride = GameListStateHelper.showStatusOverride(item);
                boolean buyTicketsEnabled = GameListStateHelper.isBuyTicketsEnabled(item);
                // Each of these checks ORs in a bit pair recording which branch of one condition
                // was taken; for example buyTicketsEnabled true adds 0x500040 and false adds
                // 0x280020. None of the added bits lies in 0x7, so they do not change which groups
                // run below.
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= showVsBackground ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= showScores ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= showOpponentInfo ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= showStatusOverride ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= buyTicketsEnabled ? 0x500040L : 0x280020L;
                }
                // Defaults used when item is null: not a bye, date known, non-home styling, no
                // sponsor, null status key.
                boolean itemBye = false;
                boolean itemIsDateTbd = false;
                boolean itemIsHomeGame = false;
                String itemStatusTranslationKey = null;
                boolean itemHasSponsor = false;
                if (item != null) {
                    // read item.opponentDisplayName
                    itemOpponentDisplayName = item.getOpponentDisplayName();
                    // read item.bye
                    itemBye = item.isBye();
                    // read item.opponentLogo
                    itemOpponentLogo = item.getOpponentLogo();
                    // read item.dateTbd
                    itemIsDateTbd = item.isDateTbd();
                    // read item.homeGame
                    itemIsHomeGame = item.isHomeGame();
                    // read item.sponsorImageUrl
                    itemSponsorImageUrl = item.getSponsorImageUrl();
                    // read item.getStatusTranslationKey()
                    itemStatusTranslationKey = item.getStatusTranslationKey();
                    // read item.hasSponsor
                    itemHasSponsor = item.hasSponsor();
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= itemBye ? 0x4000100L : 0x2000080L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= itemIsDateTbd ? 0x1000000L : 0x800000L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= itemIsHomeGame ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= itemHasSponsor ? 0x10000400L : 0x8000200L;
                }
                // Hidden views use GONE rather than INVISIBLE so they take no space in the row.
                vsBackgroundVisibility = showVsBackground ? View.VISIBLE : View.GONE;
                scoresVisibility = showScores ? View.VISIBLE : View.GONE;
                opponentInfoVisibility = showOpponentInfo ? View.VISIBLE : View.GONE;
                statusOverrideVisibility = showStatusOverride ? View.VISIBLE : View.GONE;
                // Both ticket views get the same drawable choice, coloured when tickets are
                // enabled and grey otherwise, each resolved against its own view's context.
                buyTicketsIconDrawable = AppCompatResources.getDrawable(mboundView16.getContext(),
                        buyTicketsEnabled ? R.drawable.ic_schedule_buy_tickets : R.drawable.ic_schedule_buy_tickets_grey);
                Resources buyTicketsResources = mboundView13.getResources();
                buyTicketsDescription = buyTicketsResources.getString(
                        buyTicketsEnabled ? R.string.buy_tickets : R.string.buy_tickets_disabled);
                buyTicketsButtonDrawable = AppCompatResources.getDrawable(mboundView13.getContext(),
                        buyTicketsEnabled ? R.drawable.ic_schedule_buy_tickets : R.drawable.ic_schedule_buy_tickets_grey);
                // bye and notBye are opposites: a bye shows the bye-week block 18 and hides the
                // channel block 7.
                byeVisibility = itemBye ? View.VISIBLE : View.GONE;
                notByeVisibility = itemBye ? View.GONE : View.VISIBLE;
                // A to-be-decided date hides date text 9 only; text 20 gets the same string in the
                // next group.
                dateVisibility = itemIsDateTbd ? View.GONE : View.VISIBLE;
                gameCellBackgroundDrawable = AppCompatResources.getDrawable(mboundView1.getContext(),
                        itemIsHomeGame ? R.drawable.ic_game_cell_background_vs : R.drawable.ic_game_cell_background);
                // The status key is null when item is null, and LanguageProvider.getString
                // receives it as is.
                statusString = LanguageProvider.getString(itemStatusTranslationKey, false);
                sponsorVisibility = itemHasSponsor ? View.VISIBLE : View.GONE;
                // the channel label gets less room when a sponsor logo is shown
                Resources channelResources = mboundView8.getResources();
                channelMaxLength = channelResources.getInteger(itemHasSponsor
                        ? R.integer.game_channel_max_length_sponsor
                        : R.integer.game_channel_max_length_no_sponsor);
            }
            // Component stays null when vm is null, and the helpers below are still called with
            // it.
            Component vmGetComponent = null;
            if (vm != null) {
                // read vm.component
                vmGetComponent = vm.getComponent();
            }
            // These six values depend on both the Component and the item, so they are recomputed
            // on any dirty bit, including a view-model-only change.
            gameContentDescription = GameListHelper.getGameContentDescription(vmGetComponent, item);
            gameWinLossColor = GameListHelper.getGameWinLossColor(vmGetComponent, item);
            sideDisplayString = GameListHelper.getSideDisplayString(vmGetComponent, item);
            buyTicketsVisibilityState = GameListStateHelper.getBuyTicketsVisibilityState(vmGetComponent, item);
            smallDateString = GameListHelper.getSmallDateString(vmGetComponent, item);
            secondaryLabel = GameListHelper.getSecondaryLabel(vmGetComponent, item);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Item group: runs for 0x1 or 0x4 and applies every value computed in the item block
            // above.
            this.gameCellAreaScore.setVisibility(scoresVisibility);
            this.gameCellOpponentInfo.setVisibility(opponentInfoVisibility);
            CustomBindingAdapters.setParsedBgColorList(this.gameCellStatusContainer, teamHeaderBackgroundColorList);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, gameCellBackgroundDrawable);
            this.mboundView1.setVisibility(vsBackgroundVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, winOrLossString);
            TextViewBindingAdapter.setText(this.mboundView12, combinedScoreStringOrTime);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView13, buyTicketsButtonDrawable);
            this.mboundView14.setVisibility(statusOverrideVisibility);
            TextViewBindingAdapter.setText(this.mboundView15, statusString);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView16, buyTicketsIconDrawable);
            // The sponsor image is loaded from itemSponsorImageUrl whatever its visibility;
            // sponsorVisibility alone decides whether it shows.
            ImageBindingAdapters.loadFrescoImage(this.mboundView17, itemSponsorImageUrl);
            this.mboundView17.setVisibility(sponsorVisibility);
            this.mboundView18.setVisibility(byeVisibility);
            CustomBindingAdapters.setComponentTextColor(this.mboundView3, teamHeaderTextColorList);
            // The default logo drawable is fetched on every item pass and used as the placeholder
            // while the opponent logo loads.
            JavaBindingAdapters.loadImageWithPlaceholder(this.mboundView5, itemOpponentLogo,
                    AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.game_default_logo));
            TextViewBindingAdapter.setText(this.mboundView6, itemOpponentDisplayName);
            CustomBindingAdapters.setDatabindingLayoutWidth(this.mboundView7, gameChannelLayoutWidth);
            this.mboundView7.setVisibility(notByeVisibility);
            // Max length is set in this group, before the secondary label text is assigned in the
            // next one, so the new label is cut to the length for the current sponsor state.
            TextViewBindingAdapter.setMaxLength(this.mboundView8, channelMaxLength);
            this.mboundView9.setVisibility(dateVisibility);
            // Content descriptions are set only when getBuildSdkInt reports 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.mboundView13.setContentDescription(buyTicketsDescription);
            }
        }
        // Component group: runs on any bit. Example: setVm alone leaves flags at 0x2, so only the
        // Component computation above and this block run.
        if ((dirtyFlags & 0x7L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.listItemContentCard.setContentDescription(gameContentDescription);
            }
            CustomBindingAdapters.setHexTextColor(this.mboundView11, gameWinLossColor);
            // Both ticket views share one visibility state from GameListStateHelper, while their
            // drawables are set only in the item group.
            this.mboundView13.setVisibility(buyTicketsVisibilityState);
            this.mboundView16.setVisibility(buyTicketsVisibilityState);
            TextViewBindingAdapter.setText(this.mboundView20, smallDateString);
            TextViewBindingAdapter.setText(this.mboundView3, sideDisplayString);
            TextViewBindingAdapter.setText(this.mboundView8, secondaryLabel);
            TextViewBindingAdapter.setText(this.mboundView9, smallDateString);
        }
        // Only a full invalidation (0x4) reaches here; the listeners and the bye-week text depend
        // on neither variable, so they are set after construction and again on each invalidateAll
        // call.
        if ((dirtyFlags & 0x4L) != 0) {
            this.listItemContentCard.setOnClickListener(mCallback29);
            this.mboundView13.setOnClickListener(mCallback30);
            this.mboundView16.setOnClickListener(mCallback31);
            TextViewBindingAdapter.setText(this.mboundView19, LanguageProvider.getString("bye_week", false));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is the id given to each listener in the constructor: 1 card, 2 ticket button
        // 13, 3 ticket icon 16.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // item
            com.vallavel.alliance.data.models.content.Game item = mItem;
            // vm
            com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;

            // A card click before vm is set is ignored; item is passed on even if null.
            if (vm != null) {

                // vm.handleItemClick(item)
                vm.handleItemClick(item);
            }


            break;
        }
        case 2: {
            // localize variables for thread safety
            // vm
            com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
            // vm.getComponent()
            com.vallavel.alliance.data.models.configuration.Component vmGetComponent = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // item
            com.vallavel.alliance.data.models.content.Game item = mItem;

            // The tickets click needs vm only to get its Component; the root view's context is
            // handed to the handler.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                // vm.getComponent()
                vmGetComponent = vm.getComponent();

                com.vallavel.alliance.ui.util.listhelpers.GameListHelper.handleTicketsClick(getRoot().getContext(), vmGetComponent, item);
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
            // vm.getComponent()
            com.vallavel.alliance.data.models.configuration.Component vmGetComponent = null;
            // item
            com.vallavel.alliance.data.models.content.Game item = mItem;

            // Same handling as case 2, for the ticket icon.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                // vm.getComponent()
                vmGetComponent = vm.getComponent();

                com.vallavel.alliance.ui.util.listhelpers.GameListHelper.handleTicketsClick(getRoot().getContext(), vmGetComponent, item);
            }
            break;
        }
        }
    }

}
