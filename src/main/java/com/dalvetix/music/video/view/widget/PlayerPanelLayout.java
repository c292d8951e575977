/*
 * Hosts a bottom player panel and moves it vertically through its translationY, from 0 (only the
 * handle shows above the bottom bar) up to the negative getMaxPanelOffset (fully expanded).
 * Touches on the handle go through a GestureDetector. Scrolls drag the panel directly through
 * setPanelOffset. Flings, taps and releases start an ObjectAnimator on the "panelOffset" property,
 * which calls setPanelOffset on every frame. The animator's end listener then settles the state.
 * State changes go through setPanelState, which calls updatePanelState and then the listener. In
 * video mode the inner player view also narrows and shifts sideways as the panel moves. The
 * listener must be set before the first layout, because several paths call it without a null
 * check.
 */
package com.dalvetix.music.video.view.widget;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import app.player.MediaType;

import androidx.core.graphics.ColorUtils;

import com.dalvetix.music.video.R;
import com.dalvetix.music.video.Styleables;
import com.dalvetix.music.video.player.PlayerConnection;

/**
 * ViewGroup that lays the panel child above the bottom bar and every other child over the full
 * bounds.
 */
public class PlayerPanelLayout extends ViewGroup {

    /**
     * Panel, handle and player views, resolved from the attribute ids in onFinishInflate or set
     * through the setters.
     */
    private View mHandle, mPanel, mPlayer;
    private int mPanelId, mHandleId, mPlayerId;
    private GestureDetector mGestureDetector;
    private ObjectAnimator mAnimator;
    /**
     * Starts HIDDEN, so getHandleHeight reports 0 until a state change.
     */
    private PanelState mState = PanelState.HIDDEN;
    private PanelLayoutListener panelLayoutListener;
    private SavedState mLastSavedState;
    /**
     * expending and collapsing latch which half of the travel the panel is in, so each listener
     * callback fires once per crossing of the midpoint.
     */
    private boolean mFirstLayout = true, expending = false, collapsing = false;
    /**
     * Last offset passed to setPanelOffset; setPanelState forwards it to the expanded, collapsed
     * and dragging callbacks.
     */
    private float offset;
    private View playerView;
    /**
     * Cached player height for getMinPanelOffset; 0 means not read yet.
     */
    private int playerViewHeight = 0;
    private int bottomBarHeight;
    /**
     * Only onConfigurationChanged sets this, so it stays 0, which is not landscape, until the
     * first configuration change.
     */
    private int orientation;
    /**
     * True while the video player is drawn narrower than this layout.
     */
    private boolean miniMode = false;
    /**
     * Direction of the current animation, true when opening; the end listener reads it.
     */
    private boolean openOrClose;
    private int miniPlayerHeight;
    /**
     * Static, so the value is shared by every instance of this layout.
     */
    private static boolean isPlayerExpanded;

    public PlayerPanelLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public PlayerPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PlayerPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public PanelState getPanelState() {
        return mState;
    }

    public int getHandleHeight() {
        // Returns 0 when the panel is hidden or the video player is shrunk.
        return mState == PanelState.HIDDEN || miniMode ? 0 : mHandle.getMeasuredHeight();
    }

    protected void initView(Context context, AttributeSet attrs) {

        // Reads the three child ids by index from the styleable; a missing attribute gives -1,
        // which onFinishInflate treats as "not declared".
        TypedArray styleables = context.obtainStyledAttributes(attrs, Styleables.PlayerPanelLayout);

        mPanelId = styleables.getResourceId(2, -1);
        mPlayerId = styleables.getResourceId(3, -1);
        mHandleId = styleables.getResourceId(1, -1);

        bottomBarHeight = (int) context.getResources().getDimension(R.dimen.bottom_bar_height);
        miniPlayerHeight = (int) context.getResources().getDimension(R.dimen.mini_player_height);

        styleables.recycle();

        this.setWillNotDraw(false);
        mGestureDetector = new GestureDetector(getContext(), mHandleGestureDetector);
        // The animator drives the property "panelOffset" by reflection, which reaches
        // setPanelOffset (hence its @Keep). The initial 0 is replaced by setFloatValues before
        // each start.
        mAnimator = ObjectAnimator.ofFloat(this, "panelOffset", 0);
        mAnimator.addListener(mSlidingFinished);

    }

    /**
     * When opening reaches the max offset, the first arrival uses setPanelState so
     * onPlayerExpanded fires, and later arrivals only update state silently. Closing while
     * expanded switches to COLLAPSED with a callback. Any other end leaves the state as SLIDING. A
     * cancel also reaches onAnimationEnd, and then it is judged by the previous openOrClose.
     */
    private Animator.AnimatorListener mSlidingFinished = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (getPanelOffset() == getMaxPanelOffset() && openOrClose) {
                if (isPlayerExpanded) {
                    updatePanelState(PanelState.EXPANDED);
                } else {
                    setPanelState(PanelState.EXPANDED);
                }
                isPlayerExpanded = true;
            } else if (!openOrClose && isPlayerExpanded) {
                setPanelState(PanelState.COLLAPSED);
                isPlayerExpanded = false;
            }
        }
    };


    /**
     * SLIDING is set first. This makes snapPanel and the touch handlers see a running animation,
     * and it makes onDown turn a touch into a drag.
     */
    private void animatePlayerLayout(boolean openOrClose) {
        setPanelState(PanelState.SLIDING);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        this.openOrClose = openOrClose;
        mAnimator.setFloatValues((openOrClose) ? getMaxPanelOffset() : getMinPanelOffset());
        mAnimator.start();
    }

    private int getMiniPlayerHeight() {
        return getPanelState() == PanelState.VISIBLE || getPanelState() == PanelState.COLLAPSED ? mHandle.getMeasuredHeight() : 0;
    }

    /**
     * Closing target. In video mode the panel stops partway up: a player height of 500 gives -200.
     * Otherwise the target is 0.
     */
    private float getMinPanelOffset() {
        if (isVideoMode() && playerView != null) {
            if (playerViewHeight == 0) {
                playerViewHeight = playerView.getHeight();
            }
            return (float) (-(playerViewHeight / 2.5));
        }
        return 0;
    }

    public void animateOpen() {
        if (mState != PanelState.EXPANDED) {
            animatePlayerLayout(true);
        }
    }

    /**
     * Ignored while collapsing is latched, that is, while the panel last sat in the lower half of
     * its travel.
     */
    public void animateClose() {
        if (collapsing) {
            return;
        }
        animatePlayerLayout(false);
    }

    /**
     * Sets the panel layout listener
     */
    public void setPanelLayoutListener(PanelLayoutListener listener) {
        panelLayoutListener = listener;
    }

    /**
     * called when all view are created
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // Each declared id must name a descendant; otherwise inflation fails with
        // IllegalStateException.
        if (mPanelId != -1) {
            View panel = findViewById(mPanelId);
            if (panel == null)
                throw new IllegalStateException("Cannot find Panel view");

            setPanelView(panel);
        }
        if (mHandleId != -1) {
            View handle = findViewById(mHandleId);
            if (handle == null)
                throw new IllegalStateException("Cannot find Handle view");

            setHandleView(handle);
        }
        if (mPlayerId != -1) {
            View player = findViewById(mPlayerId);
            if (player == null)
                throw new IllegalStateException("Cannot find Player view");

            setPlayerView(player);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
    }

    /**
     * The panel's top is placed a handle height (or miniPlayerHeight when expanded) above the
     * bottom bar. For example, height 2000, bar 150 and handle 180 give a top of 1670. Sliding is
     * then done only with translationY.
     */
    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b2) {

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // GONE children are skipped only at index 0 or during the first layout; later they are
            // still laid out.
            if (child.getVisibility() == GONE && (i == 0 || mFirstLayout)) {
                continue;
            }

            if (child == mPanel && mPanel != null && mHandle != null) {
                int panelTop = b2 - t - getBottomBarHeight() -
                        (getPanelState() == PanelState.EXPANDED ? miniPlayerHeight : mHandle.getMeasuredHeight());
                child.layout(l, panelTop, r, panelTop + mPanel.getMeasuredHeight());
            } else {
                child.layout(l, t, r, b2);
            }
        }

        // On the first layout after a restore, the translation is rebuilt from the saved state
        // because the offset itself is not saved.
        if (mFirstLayout && mLastSavedState != null) {
            switch (mLastSavedState.mState) {
                case EXPANDED:
                case DRAGGING:
                case SLIDING:
                    mPanel.setTranslationY(getMaxPanelOffset());
                    break;
                case COLLAPSED:
                    mPanel.setTranslationY(0);
                    break;
                case HIDDEN:
                    mPanel.setTranslationY(mHandle.getHeight());
                    break;
            }
            updatePanelState(mLastSavedState.mState);
            if (panelLayoutListener != null) {
                panelLayoutListener.onRestoredState(mLastSavedState.mState);
            }
            mLastSavedState = null;
        } else if (mFirstLayout) {
            if (PlayerConnection.INSTANCE.hasCurrentItem()) {
                if (getPanelState() != PanelState.SLIDING) {
                    mPanel.setTranslationY(0);
                }
                if (isVideoMode()) {
                    animateOpen();
                }
            } else {
                mPanel.setTranslationY(mHandle.getHeight());
            }
            panelLayoutListener.onMiniPlayerLayoutChange(getMiniPlayerHeight());
        }

        mFirstLayout = false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this layout's own specs, so the panel can be taller than its
        // visible part. super then sets this view's size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not SavedState is not kept, but its super state is still passed on.
        BaseSavedState st = (BaseSavedState) state;
        if (st instanceof SavedState)
            mLastSavedState = (SavedState) st;
        super.onRestoreInstanceState(st.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the enum state is stored; onLayout rebuilds the offset from it.
        ss.mState = mState;
        return ss;
    }

    /**
     * Runs on release or cancel. If a fling or tap already started an animation (SLIDING), it does
     * nothing. Otherwise it opens the panel, so ending a drag in either direction expands it.
     */
    private boolean snapPanel() {
        if (mState != PanelState.SLIDING) {
            animateOpen();
            return true;
        }
        return false;
    }

    public void hideMiniPlayer() {
        // getHandleHeight is read before the state becomes HIDDEN, so the push includes the handle
        // height unless the player is in mini mode.
        mPanel.setTranslationY(mPanel.getHeight() + getHandleHeight() + bottomBarHeight);
        setPanelState(PanelState.HIDDEN);
        panelLayoutListener.onMiniPlayerLayoutChange(0);
    }

    public boolean isMiniPlayerVisible() {
        return mState != PanelState.HIDDEN;
    }

    public void showMiniPlayer() {
        // Shows the panel only from HIDDEN, and only when no pending restored state says
        // otherwise.
        if ((mLastSavedState == null || mLastSavedState.mState == PanelState.HIDDEN) && mState == PanelState.HIDDEN) {
            mPanel.setTranslationY(0);
            mPanel.setVisibility(View.VISIBLE);
            setPanelState(PanelState.VISIBLE);
            panelLayoutListener.onMiniPlayerLayoutChange(getHandleHeight());
        }
    }

    public void onTouchPlayerView() {
        if (miniMode) {
            animateOpen();
        }
    }

    public void reset() {
        // Undoes the shrink from setPanelOffset: full width, no horizontal shift, panel back at
        // offset 0.
        if (playerView != null && miniMode) {
            ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
            layoutParams.width = getWidth();
            playerView.setLayoutParams(layoutParams);
            playerView.setTranslationX(0f);
            mPanel.setTranslationY(0f);
            miniMode = false;
            updateMiniPlayerState();
        }
    }

    private int getBottomBarHeight() {
        return bottomBarHeight;
    }

    /**
     * Panel states
     */
    public enum PanelState {
        HIDDEN,
        COLLAPSED,
        DRAGGING,
        SLIDING,
        EXPANDED,
        /**
         * Set by showMiniPlayer; getMiniPlayerHeight and single taps treat it like COLLAPSED.
         */
        VISIBLE
    }

    /**
     * Save the panel state
     */
    static class SavedState extends View.BaseSavedState {

        /**
         * The state is written as its enum name and read back with valueOf, so the constant names
         * form the stored format.
         */
        PanelState mState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mState.toString());
        }

        /**
         * Required by Parcelable so the framework can rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcel in) {
            super(in);
            mState = Enum.valueOf(PanelState.class, in.readString());
        }
    }


    /**
     * Callbacks from the layout. The drag, expand and collapse events come from setPanelState and
     * setPanelOffset.
     */
    public interface PanelLayoutListener {

        /**
         * Called when the player is completely collapsed
         */
        void onPlayerCollapsed(float offset);

        /**
         * Called when the player starts collapsing
         */
        void onPlayerCollapsing();

        /**
         * Called when the player is completely expended
         */
        void onPlayerExpanded(float offset);

        /**
         * Called when the player starts expanding
         */
        void onPlayerExpending();

        /**
         * Called when the user is moving the player
         *
         * @param offset the current position of the player
         */
        void onStartDragging(float offset, float range);

        /**
         * Called once on the first layout after a saved state is applied.
         */
        void onRestoredState(PanelState state);

        /**
         * Called when the mini player is visible
         */
        void onMiniPlayerVisible();

        /**
         * Called when the layout height of the mini player changes
         *
         * @param miniPlayerHeight -  new height of the miniPlayer
         */
        void onMiniPlayerLayoutChange(int miniPlayerHeight);

    }

    /**
     * The panel's translationY is the single source of the offset: 0 at rest and negative when
     * raised.
     */
    public float getPanelOffset() {
        return mPanel.getTranslationY();
    }

    /**
     * Called by the animator through reflection and by onScroll. All movement is skipped in
     * landscape.
     */
    @Keep
    public void setPanelOffset(float offset) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        this.offset = offset;
        updateMiniPlayerState(offset);
        // The status bar blends toward black as the panel rises. For example, with a panel height
        // of 2000 and a bar of 150 the denominator is 1700, and an offset of -850 gives a factor
        // of 0.5.
        if (offset <= 0) {
            float factor = (mPanel.getHeight() - 2 * bottomBarHeight - Math.abs(offset)) / (mPanel.getHeight() - 2 * bottomBarHeight);
            changeStatusBarColor(factor);
        }
        if (isVideoMode()) {
            // The shrink grows as the panel moves down from max, capped at width/2.5. For example,
            // with width 1000 and max -1500, an offset of -1300 gives 200, so the width becomes
            // 800 and the shift min(200, 100) = 100, which keeps the player centred. An offset of
            // 0 gives 400.
            float floatValue = Math.min(-(getMaxPanelOffset() - offset), (int) (getWidth() / 2.5));

            if (playerView != null) {
                ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
                layoutParams.width = (int) (getWidth() - floatValue);
                playerView.setLayoutParams(layoutParams);
                miniMode = layoutParams.width < getWidth();
                playerView.setTranslationX(Math.min(floatValue, (getWidth() - layoutParams.width) / 2f));
            }
        } else if (playerView != null) {
                ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
                layoutParams.width = getWidth();
                playerView.setLayoutParams(layoutParams);
                playerView.setTranslationX(0f);
                miniMode = false;
            }

        // Clamps the offset to [max, 0]. For example, with max -1500, -1700 becomes -1500 and 50
        // becomes 0.
        mPanel.setTranslationY(Math.min(0, Math.max(offset, getMaxPanelOffset())));
        // Upper half, where the offset is below max/2. Crossing the midpoint fires
        // onPlayerExpending or onPlayerCollapsing once and flips the latches.
        if (this.getPanelOffset() < this.getMaxPanelOffset() / 2) {
            if (!expending) {
                panelLayoutListener.onPlayerExpending();
                collapsing = false;
                expending = true;
            }
        } else if (!collapsing) {
            panelLayoutListener.onPlayerCollapsing();
            expending = false;
            collapsing = true;
        }
    }

    private Boolean isVideoMode() {
        return PlayerConnection.INSTANCE.getMode() == MediaType.VIDEO;
    }

    /**
     * Reports the current handle height and puts either the player (expanded or video) or the
     * visible handle on top.
     */
    public void updateMiniPlayerState() {
        panelLayoutListener.onMiniPlayerLayoutChange(getHandleHeight());
        if (mState == PanelState.EXPANDED || isVideoMode()) {
            mHandle.setAlpha(0.0f);
            mPlayer.bringToFront();
        } else {
            mHandle.setAlpha(1.0f);
            mHandle.bringToFront();
        }
    }

    /**
     * The handle fades with the offset. For example, with max -1500 and offset -750 the alpha is
     * |2/22|, about 0.09. At max, and always in video mode, it is hidden behind the player.
     */
    private void updateMiniPlayerState(float offset) {
        if (!isVideoMode() && offset != getMaxPanelOffset()) {
            mHandle.bringToFront();
            float alphaValue = ((getMaxPanelOffset() / Math.min(0, Math.max(offset, getMaxPanelOffset()))) / 22);
            mHandle.setAlpha(Math.abs(alphaValue));
        } else {
            mHandle.setAlpha(0.0f);
            mPlayer.bringToFront();
        }
    }

    /**
     * Changes the state without calling the listener, and refreshes miniPlayerHeight now that the
     * handle has been measured.
     */
    private void updatePanelState(PanelState state) {
        mState = state;
        miniPlayerHeight = mHandle.getMeasuredHeight();
        updateMiniPlayerState();
    }

    /**
     * Only VISIBLE, EXPANDED, COLLAPSED and DRAGGING have callbacks; HIDDEN and SLIDING notify
     * nothing.
     */
    private void setPanelState(PanelState state) {
        updatePanelState(state);
        if (panelLayoutListener != null) {
            switch (state) {
                case VISIBLE:
                    panelLayoutListener.onMiniPlayerVisible();
                    break;
                case EXPANDED:
                    panelLayoutListener.onPlayerExpanded(offset);
                    break;
                case COLLAPSED:
                    panelLayoutListener.onPlayerCollapsed(offset);
                    break;
                case DRAGGING:
                    panelLayoutListener.onStartDragging(offset, getMaxPanelOffset());
                    break;

            }
        }
    }

    /**
     * Negative distance that the panel can rise. For example, panel 2000, handle 180 and bar 150
     * give -1670. It reads 0 before the first layout.
     */
    public float getMaxPanelOffset() {
        return -(mPanel.getHeight() - mHandle.getHeight() - getBottomBarHeight());
    }

    /**
     * Half the panel's width.
     */
    public float getMaxPanelWidth() {
        return mPanel.getWidth() / 2f;
    }

    public void setPanelView(View view) {
        mPanel = view;
        if (mPanel != null) {
            mPanel.bringToFront();
            // The player view is looked up inside the panel and may be null; the code checks it
            // before each use.
            playerView = mPanel.findViewById(R.id.wynkPlayerView);
        }
    }

    public void setPlayerView(View view) {
        mPlayer = view;
    }

    public void setHandleView(View handle) {
        mHandle = handle;
        if (mHandle != null) {
            mHandle.setOnTouchListener(mHandleTouchListener);
            // At inflate time the handle has not been measured, so this is usually 0 until
            // updatePanelState runs.
            miniPlayerHeight = mHandle.getMeasuredHeight();
        }
    }

    private OnTouchListener mHandleTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector runs first. A fling or tap sets SLIDING before snapPanel checks the
            // state.
            boolean bResult = mGestureDetector.onTouchEvent(event);
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                bResult |= snapPanel();

            return bResult;
        }
    };

    private GestureDetector.OnGestureListener mHandleGestureDetector = new GestureDetector.SimpleOnGestureListener() {
        private float mStartOffset = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            // Keeps the finger's distance from the panel's offset. For example, a raw Y of 1800 at
            // offset 0 stores 1800, and moving to 1500 gives an offset of -300.
            mStartOffset = e.getRawY() - mPanel.getTranslationY();
            // Touching a sliding panel stops the animation and turns the gesture into a drag.
            if (mState == PanelState.SLIDING) {
                if (mAnimator != null)
                    mAnimator.cancel();
                setPanelState(PanelState.DRAGGING);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                // Only the start and end positions decide the direction: an upward fling opens and
                // a downward fling closes.
                animatePlayerLayout(e1.getRawY() > e2.getRawY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            setPanelState(PanelState.DRAGGING);
            setPanelOffset(e2.getRawY() - mStartOffset);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles: expanded closes, while collapsed or visible opens.
            if (mState == PanelState.EXPANDED) {
                animateClose();
            } else if (mState == PanelState.COLLAPSED || mState == PanelState.VISIBLE) {
                animateOpen();

            }
            return true;
        }
    };

    /**
     * Requires the context to be an Activity. Factors outside [0,1] are ignored. On M and later it
     * blends white to black and sets the light status bar flag while the factor is above 0.5. That
     * call replaces all other system UI visibility flags. Earlier versions blend from the red
     * colour instead.
     */
    private void changeStatusBarColor(float factor) {
        int whiteIntKey = ContextCompat.getColor(getContext(), R.color.color_status_bar_white);
        int blackIntKey = ContextCompat.getColor(getContext(), R.color.color_status_bar_black);
        int colorFrom = ContextCompat.getColor(getContext(), R.color.color_status_bar_red);
        if (factor >= 0 && factor <= 1) {
            int intToSet;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                intToSet = ColorUtils.blendARGB(whiteIntKey, blackIntKey, 1 - factor);
                int flag = factor > 0.5 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
                ((Activity) getContext()).getWindow().getDecorView()
                        .setSystemUiVisibility(flag);
            } else {
                intToSet = ColorUtils.blendARGB(colorFrom, blackIntKey, 1 - factor);
            }
            ((Activity) getContext()).getWindow().setStatusBarColor(intToSet);
        }
    }
}
