/*
 * Fills one league schedule row from a Game item and a ContentViewModel. Each setter records which
 * input changed as a bit in mDirtyFlags and asks for a rebind: 0x1 means the item changed, 0x2 the
 * view model, and 0x4 a full refresh. executeBindings later takes those bits, recomputes only the
 * values that depend on them and pushes them to the row's views. Names, logos, date, status and
 * scores depend on the item alone, while the side label and the card's content description also
 * need the view model. A tap on the card returns through _internalCallbackOnClick to the view
 * model.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * Implementing the listener lets mCallback7 hand card taps back to _internalCallbackOnClick,
 * tagged with source id 1.
 */
public class ListItemScheduleGameLeagueBindingImpl extends ListItemScheduleGameLeagueBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, every view in the row is found purely by its
     * index in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView teamTwoNameView;
    @NonNull
    private final android.widget.TextView dateView;
    @NonNull
    private final android.widget.LinearLayout dateContainer;
    @NonNull
    private final android.widget.TextView statusView;
    @NonNull
    private final android.widget.LinearLayout statusContainer;
    @NonNull
    private final android.widget.TextView statusTranslationView;
    @NonNull
    private final android.widget.ImageView teamOneLogoView;
    @NonNull
    private final android.widget.TextView teamOneNameView;
    @NonNull
    private final android.widget.ImageView teamTwoLogoView;
    @NonNull
    private final com.vallavel.alliance.ui.views.widgets.VerticalTextView sideDisplayView;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // state
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 14-slot array whose indices are the ones read in
     * the private constructor, for example 0 for the content card and 2 for the side label.
     */
    public ListItemScheduleGameLeagueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ListItemScheduleGameLeagueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 says no observable fields are tracked; slots 1, 0, 10 and 13 become the inherited
        // status container, content card and two score views.
        super(bindingComponent, root, 0
            , (com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout) bindings[1]
            , (com.vallavel.alliance.ui.views.layouts.databinding.ContentLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        // The tags only served to locate views during mapBindings, so each is cleared once its
        // view has been picked up.
        this.gameCellStatusContainer.setTag(null);
        this.listItemContentCard.setTag(null);
        this.teamTwoLogoView = (android.widget.ImageView) bindings[11];
        this.teamTwoLogoView.setTag(null);
        this.teamTwoNameView = (android.widget.TextView) bindings[12];
        this.teamTwoNameView.setTag(null);
        this.sideDisplayView = (com.vallavel.alliance.ui.views.widgets.VerticalTextView) bindings[2];
        this.sideDisplayView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[3];
        this.dateView.setTag(null);
        this.dateContainer = (android.widget.LinearLayout) bindings[4];
        this.dateContainer.setTag(null);
        this.statusView = (android.widget.TextView) bindings[5];
        this.statusView.setTag(null);
        this.statusContainer = (android.widget.LinearLayout) bindings[6];
        this.statusContainer.setTag(null);
        this.statusTranslationView = (android.widget.TextView) bindings[7];
        this.statusTranslationView.setTag(null);
        this.teamOneLogoView = (android.widget.ImageView) bindings[8];
        this.teamOneLogoView.setTag(null);
        this.teamOneNameView = (android.widget.TextView) bindings[9];
        this.teamOneNameView.setTag(null);
        this.teamOneScore.setTag(null);
        this.teamTwoScore.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback7 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // mDirtyFlags starts at -1L; this replaces it with the full-refresh bit and schedules the
        // first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because both masks tested in executeBindings, 0x5 and 0x7,
                // include it, and it also gates attaching the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views; the -1L start value counts
            // as pending too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id; an id that is neither item nor vm returns false so the caller
        // knows this layout has no such variable.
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
        // The field is written before the bit is set, so a bind pass that sees bit 0x1 also reads
        // the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Binding is only requested here, not performed, so several setter calls made in a row are
        // applied in one pass.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is no field change to react to and no rebind
        // is ever requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock; a setter that runs during the pass sets fresh
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.models.content.Game item = mItem;
        com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
        java.lang.String leagueGameDateString = null;
        java.lang.String leagueHeaderBackgroundColorList = null;
        java.lang.String leagueHeaderTextColorList = null;
        java.lang.String leagueGameStatusString = null;
        java.lang.String teamOneName = null;
        java.lang.String teamTwoName = null;
        java.lang.String teamOneLogo = null;
        java.lang.String teamTwoLogo = null;
        java.lang.String itemStatusTranslationKey = null;
        java.lang.String statusTranslation = null;
        java.lang.String sideDisplayString = null;
        java.lang.String leagueContentDescription = null;
        com.vallavel.alliance.data.models.configuration.Component vmComponent = null;
        boolean showStatusOverride = false;
        boolean itemIsUnplayed = false;
        boolean itemIsPlayed = false;
        int dateContainerVisibility = 0;
        int statusContainerVisibility = 0;
        java.lang.String itemTeamOneScore = null;
        java.lang.String itemTeamTwoScore = null;
        java.lang.String teamOneScoreText = null;
        java.lang.String teamTwoScoreText = null;

        // 0x7 covers item, view model and full refresh, so any recorded change enters this block.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is item or full refresh; after setVm alone the flags are 0x2, so only the side
            // label and content description below are recomputed.
            if ((dirtyFlags & 0x5L) != 0) {
                // read GameListHelper.getLeagueGameDateString(item)
                leagueGameDateString = com.vallavel.alliance.ui.util.listhelpers.GameListHelper.getLeagueGameDateString(item);
                // read GameListHelper.getLeagueHeaderBackgroundColorList(item)
                leagueHeaderBackgroundColorList = com.vallavel.alliance.ui.util.listhelpers.GameListHelper.getLeagueHeaderBackgroundColorList(item);
                // read GameListHelper.getLeagueHeaderTextColorList(item)
                leagueHeaderTextColorList = com.vallavel.alliance.ui.util.listhelpers.GameListHelper.getLeagueHeaderTextColorList(item);
                // read GameListHelper.getLeagueGameStatusString(item)
                leagueGameStatusString = com.vallavel.alliance.ui.util.listhelpers.GameListHelper.getLeagueGameStatusString(item);
                // read GameListStateHelper.showStatusOverride(item)
                showStatusOverride = com.vallavel.alliance.ui.util.listhelpers.GameListStateHelper.showStatusOverride(item);
                // The helper decides whether the status area replaces the date; the extra bits
                // only record which branch was taken.
                if(showStatusOverride) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }

                // A null item leaves names, logos and the translation key null and itemIsUnplayed
                // false, so a null item is treated as played.
                if (item != null) {
                    // read item.getTeamOneName()
                    teamOneName = item.getTeamOneName();
                    // read item.isUnplayed()
                    itemIsUnplayed = item.isUnplayed();
                    // read item.getTeamTwoName()
                    teamTwoName = item.getTeamTwoName();
                    // read item.getTeamTwoLogo()
                    teamTwoLogo = item.getTeamTwoLogo();
                    // read item.getTeamOneLogo()
                    teamOneLogo = item.getTeamOneLogo();
                    // read item.getStatusTranslationKey()
                    itemStatusTranslationKey = item.getStatusTranslationKey();
                }

                // Exactly one of the two containers is visible: an override hides the date
                // container and shows the status container, and no override does the opposite.
                dateContainerVisibility = showStatusOverride ? android.view.View.GONE : android.view.View.VISIBLE;
                statusContainerVisibility = showStatusOverride ? android.view.View.VISIBLE : android.view.View.GONE;
                itemIsPlayed = !itemIsUnplayed;
                // read LanguageProvider.getString(itemStatusTranslationKey, false)
                statusTranslation = com.vallavel.alliance.sys.providers.LanguageProvider.getString(itemStatusTranslationKey, false);
                // The played case adds bits 0x10 and 0x400, which gate the score reads further
                // down.
                if(itemIsPlayed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }

            // Without a view model the component stays null, and both helpers below are still
            // called with it.
            if (vm != null) {
                // read vm.getComponent()
                vmComponent = vm.getComponent();
            }
            // read GameListHelper.getSideDisplayString(vmComponent, item)
            sideDisplayString = com.vallavel.alliance.ui.util.listhelpers.GameListHelper.getSideDisplayString(vmComponent, item);
            // read GameListHelper.getLeagueContentDescription(vmComponent, item)
            leagueContentDescription = com.vallavel.alliance.ui.util.listhelpers.GameListHelper.getLeagueContentDescription(vmComponent, item);
        }

        // scores are read only for games that have been played
        if ((dirtyFlags & 0x10L) != 0 && item != null) {
            // Scores are only read when the played bits were added, and those bits are only set
            // inside the 0x5 block, so a view-model-only change never touches them.
            itemTeamTwoScore = item.getTeamTwoScore();
        }
        if ((dirtyFlags & 0x400L) != 0 && item != null) {
            itemTeamOneScore = item.getTeamOneScore();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // For an unplayed game both score views get "" whatever the item holds; for a played
            // one they show the raw score strings.
            teamTwoScoreText = itemIsPlayed ? itemTeamTwoScore : "";
            teamOneScoreText = itemIsPlayed ? itemTeamOneScore : "";
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Applies every item-derived value; both logos fall back to the game_default_logo
            // drawable as their placeholder.
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setParsedBgColorList(this.gameCellStatusContainer, leagueHeaderBackgroundColorList);
            android.widget.ImageView viewTeamTwoLogo = this.teamTwoLogoView;
            com.vallavel.alliance.ui.adapters.binders.JavaBindingAdapters.loadImageWithPlaceholder(viewTeamTwoLogo, teamTwoLogo, androidx.appcompat.content.res.AppCompatResources.getDrawable(viewTeamTwoLogo.getContext(), R.drawable.game_default_logo));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamTwoNameView, teamTwoName);
            // The last argument is 1 for the team two name and score views and 0 for the team one
            // views.
            com.vallavel.alliance.ui.adapters.binders.GameBindingAdapters.setScoreTextColor(this.teamTwoNameView, item, 1);
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setComponentTextColor(this.sideDisplayView, leagueHeaderTextColorList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, leagueGameDateString);
            this.dateContainer.setVisibility(dateContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, leagueGameStatusString);
            this.statusContainer.setVisibility(statusContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTranslationView, statusTranslation);
            android.widget.ImageView viewTeamOneLogo = this.teamOneLogoView;
            com.vallavel.alliance.ui.adapters.binders.JavaBindingAdapters.loadImageWithPlaceholder(viewTeamOneLogo, teamOneLogo, androidx.appcompat.content.res.AppCompatResources.getDrawable(viewTeamOneLogo.getContext(), R.drawable.game_default_logo));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamOneNameView, teamOneName);
            com.vallavel.alliance.ui.adapters.binders.GameBindingAdapters.setScoreTextColor(this.teamOneNameView, item, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamOneScore, teamOneScoreText);
            com.vallavel.alliance.ui.adapters.binders.GameBindingAdapters.setScoreTextColor(this.teamOneScore, item, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamTwoScore, teamTwoScoreText);
            com.vallavel.alliance.ui.adapters.binders.GameBindingAdapters.setScoreTextColor(this.teamTwoScore, item, 1);
        }
        // The side label and content description depend on the view model too, so they use the
        // wider 0x7 mask.
        if ((dirtyFlags & 0x7L) != 0) {
                // The content description is only set when the build SDK level is 4 or higher.
                if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.listItemContentCard.setContentDescription(leagueContentDescription);
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sideDisplayView, sideDisplayString);
        }
        // The same listener object serves for the binding's lifetime, so it is attached only on a
        // full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.listItemContentCard.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
        // Fields are copied to locals so that the null check and the call below use the same view
        // model even if a setter runs in between.
        com.vallavel.alliance.data.models.content.Game item = mItem;
        boolean vmJavaLangObjectNull = false;

        // Holds true when a view model is present; without one the tap is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            // The item is passed as is and may be null.
            vm.handleItemClick(item);
        }
    }
}
