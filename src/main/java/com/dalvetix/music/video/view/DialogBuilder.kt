package com.dalvetix.music.video.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalvetix.core.util.isNonEmpty
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.util.ViewUtils
import java.util.Arrays

class DialogBuilder {
    private var mTitle: CharSequence? = null
    private var mMessageTitle: CharSequence? = null
    private var mMessage: CharSequence? = null
    private var mContentView: View? = null
    private var mMultipleContentViews: Array<View>? = null
    private var mMultipleContentViewsWithText: Array<View>? = null
    private var mPosButtonListener: DialogInterface.OnClickListener? = null
    private var mNegButtonListener: DialogInterface.OnClickListener? = null
    private var mNegButtonText: CharSequence? = null
    private var mPosButtonText: CharSequence? = null
    private var mItems: List<out CharSequence>? = null
    private var mTag: CharSequence? = null
    private var mTitleView: View? = null
    private var mButtonsView: View? = null
    private var mBottomView: View? = null
    /**
     * Once true, the dialog view has been built, and setter calls made afterwards no longer affect
     * what is shown.
     */
    private var mIsPrepared: Boolean = false
    private var mListView: ListView? = null
    private var mProgressVisible: Boolean = false
    private var mActivity: Activity? = null
    private var isTitleImageRequired: Boolean = false
    private var mDialog: Dialog? = null
    private var mAdapter: ListAdapter? = null
    private var mTitleDrawable: Drawable? = null
    private var mRemoveTitleLayout: Boolean = false
    private val mCheckedItems = SparseBooleanArray()
    private val mEnabledItems = SparseBooleanArray()
    private var mTitleImage: Int = -1
    private var mCloseOnButtonClick: Boolean = true
    private var mShowCloseIcon: Boolean = true
    private var isCleanDialogTitle: Boolean = true
    /**
     * This is initialized only when the default title layout is built.
     */
    private lateinit var mCloseImage: ImageView
    private var mCanClose: Boolean = false
    private var contentImageUrl: String? = null
    private var contentImageClickListener: View.OnClickListener? = null
    private var ivContent: WynkImageView? = null
    private var belowButtonsText: SpannableString? = null

    /**
     * Returns the view below the buttons.
     *
     * @return view set by [.setBottomView]
     */
    fun getBottomView(): View? = mBottomView

    /**
     * Returns dialog tag.
     *
     * @return dialog tag set by setTag() method
     */
    fun getTag(): CharSequence? = mTag

    /**
     * Construct a new [DialogBuilder].
     */
    constructor()

    /**
     * Construct a new [DialogBuilder] with the given activity and canClose.
     */
    constructor(activity: BaseActivity, canClose: Boolean = true) : this() {
        mActivity = activity
        // While the activity is paused no dialog is created. mDialog then stays null, getDialog
        // returns null and show does nothing.
        mDialog = if (!activity.isPaused) {
            object : Dialog(activity) {
                /**
                 * Back presses are ignored while the activity is finishing.
                 */
                override fun onBackPressed() {
                    if (!activity.isFinishing) {
                        super.onBackPressed()
                    }
                }
            }
        } else {
            null
        }
        if (mDialog != null) {
            setCanClose(canClose)
            // This installs the dismiss listener even without a caller callback, so a tagged
            // dialog is still removed from the activity's set when dismissed.
            setOnDialogCloseListener(null)
        }
    }

    /**
     * Construct a new [DialogBuilder] with the given activity.
     */
    constructor(activity: Activity, canClose: Boolean = true) : this() {
        mActivity = activity
        mDialog = object : Dialog(activity, R.style.Theme_AppCompat_Light_Dialog) {
            override fun onBackPressed() {
                if (!activity.isFinishing) {
                    super.onBackPressed()
                }
            }
        }
        setCanClose(canClose)
        setOnDialogCloseListener(null)
    }

    /**
     * Safety close dialog.
     */
    fun close(): Boolean {
        // Close requests from the close icon and the positive button go through here and do
        // nothing when the dialog is not closable. The negative button bypasses this.
        if (mCanClose && mDialog != null) {
            forceClose()
            return true
        }
        return false
    }

    fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener?): DialogBuilder {
        mListView = prepareListView(mActivity)
        mAdapter = adapter
        mListView?.adapter = adapter
        // Clicks on adapter items never dismiss the dialog. The caller must close it.
        mListView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, which, id ->
            listener?.onClick(mDialog, which)
        }
        return this
    }

    /**
     * Set a view below the buttons of the dialog.
     *
     * @param mBottomView a view to set in place of the standard bottom view
     */
    fun setBottomView(mBottomView: View): DialogBuilder {
        this.mBottomView = mBottomView
        return this
    }

    /**
     * Sets a custom view in place of the standard buttons panel.
     *
     * @param buttonsView a view to set in place of the standard buttons panel
     */
    fun setButtonsView(buttonsView: View): DialogBuilder {
        mButtonsView = buttonsView
        return this
    }

    /**
     * Set a negative button to the dialog. DialogBuilder will call `dismiss` if button is clicked.
     *
     * @param textRes  string resource id for the negative button text
     * @param listener the listener to be called from button click event
     */
    fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        // Without an activity the text is null, and no negative button is shown.
        val text = if (mActivity != null) mActivity!!.getString(textRes) else null
        return setNegativeButton(text, listener)
    }

    fun setCloseOnButtonClick(closeOnButtonClick: Boolean) {
        mCloseOnButtonClick = closeOnButtonClick
    }

    private fun setCanClose(canClose: Boolean): DialogBuilder {
        if (mDialog != null) {
            mDialog?.setCancelable(canClose)
            // Touching outside never cancels the dialog, whatever canClose is.
            mDialog?.setCanceledOnTouchOutside(false)
        }
        mCanClose = canClose
        return this
    }

    private fun checkBottomPadding(contentView: View) {
        // Padding is dropped only when the image is the sole content: no message title, message,
        // custom buttons, bottom view or button text. Otherwise 16dp is kept at the bottom.
        if (contentImageUrl.isNonEmpty() && (mMessageTitle.isNullOrEmpty()) && (mMessage.isNullOrEmpty()) && mButtonsView == null && mBottomView == null && (mPosButtonText.isNullOrEmpty()) && (mNegButtonText.isNullOrEmpty())) {
            contentView.setPadding(0, 0, 0, 0)
        } else {
            contentView.setPadding(0, 0, 0, ViewUtils.dpToPixels(16))
        }
    }

    /**
     * Stored positions are item indices without headers, but ListView positions count header
     * views. With one header, item 0 is checked at list position 1.
     */
    private fun setCheckedItems() {
        val headerCount = mListView?.headerViewsCount
        if (headerCount != null) {
            if (mItems != null) {
                for (position in mItems!!.indices) {
                    mListView?.setItemChecked(position + headerCount, mCheckedItems.get(position, false))
                }
            } else if (mAdapter != null) {
                for (position in 0 until mAdapter!!.count) {
                    mListView?.setItemChecked(position + headerCount, mCheckedItems.get(position, false))
                }
            }
        }
        // The pending states are cleared after being applied, so a later build does not reapply
        // them over the user's choices.
        mCheckedItems.clear()
    }

    /**
     * Returns the position of the currently checked item.
     *
     * @return position of the checked item
     */
    val checkedItemPosition: Int?
        get() = mListView?.checkedItemPosition

    /**
     * Returns the set of checked items in the list. The result is only valid if the
     * choice mode has not been set to ListView#CHOICE_MODE_NONE.
     *
     * @return SparseBooleanArray which represent checked dialog list items. Or null if there is no list.
     */
    val checkedItems: SparseBooleanArray?
        get() = mListView?.checkedItemPositions

    /**
     * Returns the built [Dialog]. Calling this method will not show the
     * dialog. To show it, you need to call the [Dialog.show] method.
     *
     */
    fun getDialog(): Dialog? {
        // getDialog, roundedDialog and show share mIsPrepared, so whichever runs first decides the
        // background. Later calls return the already built dialog unchanged.
        if (!mIsPrepared) {
            mIsPrepared = true
            prepareDialog()
        }
        return mDialog
    }

    /**
     * Returns the built [Dialog] without replacing its window background. Calling this method
     * will not show the dialog. To show it, you need to call the [Dialog.show] method.
     *
     */

    val roundedDialog: Dialog?
        get() {
            if (!mIsPrepared) {
                mIsPrepared = true
                prepareRoundedDialog()
            }
            return mDialog
        }


    /**
     * Queries the adapter for the list element; its enabled state is not changed here.
     *
     * @param position of the item
     */
    fun setItemDisabled(position: Int): DialogBuilder {
        if (mListView != null) {
            val adapter = mListView!!.adapter
            adapter?.isEnabled(position)
        }
        return this
    }

    /**
     * Removes the title layout from the dialog.
     */
    fun setRemoveTitleLayout(): DialogBuilder {
        mRemoveTitleLayout = true
        return this
    }

    fun setItems(items: Array<CharSequence>, listener: DialogInterface.OnClickListener): DialogBuilder {
        return setItems(Arrays.asList(*items), listener)
    }

    /**
     * Set a list to a dialog. The list will have the choice mode
     * set to CHOICE_MODE_NONE. Dialog will call `dismiss`
     * if a particular item will be clicked.
     *
     * @param items    array of CharSequence's used in dialog
     * @param listener listener which will be called to handle item click event
     */
    fun setItems(items: List<out CharSequence>,
                 listener: DialogInterface.OnClickListener?): DialogBuilder {
        mListView = prepareListView(mActivity)
        mListView?.choiceMode = ListView.CHOICE_MODE_NONE
        mItems = items
        mListView?.adapter = DefaultListAdapter()
        mListView?.onItemClickListener = AdapterView.OnItemClickListener { _, view, position, id ->
            listener?.onClick(mDialog, position)
            // Plain item lists always dismiss after the listener runs, independent of
            // mCloseOnButtonClick.
            forceClose()
        }
        return this
    }

    fun setMessage(messageRes: Int): DialogBuilder? {
        // Without an activity this returns null instead of the builder, so chained calls need a
        // null check.
        val message = mActivity?.getString(messageRes) ?: return null
        return setMessage(message)
    }

    fun setMessageTitle(messageTitleRes: Int): DialogBuilder? {
        val messageTitle = mActivity?.getString(messageTitleRes) ?: return null
        return setMessageTitle(messageTitle)
    }

    fun setMessage(message: CharSequence?): DialogBuilder {
        mMessage = message
        return this
    }

    fun setMessageTitle(messageTitle: CharSequence?): DialogBuilder {
        mMessageTitle = messageTitle
        return this
    }

    /**
     * Set a list to a dialog. The list will have the choice mode
     * set to CHOICE_MODE_MULTIPLE. Dialog will not call `dismiss. If you want dismiss the dialog after click some, you should
     * do it manually.`
     *
     * @param items    array of CharSequence's used in dialog
     * @param listener listener which will be called to handle check event
     */
    fun setMultiChoiceItems(items: Array<CharSequence>,
                            listener: DialogInterface.OnClickListener): DialogBuilder {
        return setMultiChoiceItems(Arrays.asList(*items), listener)
    }

    /**
     * Set a list to a dialog. The list will have the choice mode
     * set to CHOICE_MODE_MULTIPLE. Dialog will not call `dismiss`. If you want dismiss the dialog after checking some item, you should
     * do it manually.
     *
     * @param items    array of CharSequence's used in dialog
     * @param listener listener which will be called to handle check event
     */
    fun setMultiChoiceItems(items: List<out CharSequence>,
                            listener: DialogInterface.OnClickListener?): DialogBuilder {
        mListView = prepareListView(mActivity)
        mListView?.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        mItems = items
        mListView?.adapter = DefaultListAdapter()
        mListView?.onItemClickListener = AdapterView.OnItemClickListener { _, view, which, id -> listener?.onClick(mDialog, which) }
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): DialogBuilder {
        this.mNegButtonText = getColoredString(text, R.color.dialog_button_text_negative)
        this.mNegButtonListener = listener
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener): DialogBuilder {
        this.mPosButtonText = getColoredString(text, R.color.dialog_button_text_positive)
        this.mPosButtonListener = listener
        return this
    }

    /**
     * Register a callback to be invoked when the dialog is closing.
     *
     * @param listener the callback that will run
     */
    fun setOnDialogCloseListener(listener: OnDialogCloseListener?): DialogBuilder {
        if (mDialog != null) {
            // Each call replaces the previous dismiss listener. Every version still removes the
            // tag, so the tag cleanup always runs.
            mDialog?.setOnDismissListener { dialogInterface ->
                if (mTag != null) {
                    val activity = mActivity as BaseActivity
                    activity.removeDialogFromSet(mTag.toString())
                }
            }
            // Closing is cancelling (Back or the close icon); the buttons dismiss without it.
            mDialog?.setOnCancelListener { listener?.onDialogClose(mDialog) }
        }

        return this
    }

    /**
     * Set a positive button to the dialog. The dialog is closed on click if closing on button click is enabled.
     *
     * @param textRes  string resource id for the positive button text
     * @param listener the listener to be called from button click event
     */
    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener): DialogBuilder {
        val text = if (mActivity != null) mActivity!!.getString(textRes) else null
        return setPositiveButton(text, listener)
    }

    /**
     * Set a list to a dialog. The list will have the single choice mode.
     * Dialog will not call `dismiss`. If you want dismiss the dialog after clicking on some item, you should
     * do it manually.
     *
     * @param items    Array of CharSequence's used in dialog
     * @param listener Listener which will be called to handle check event
     */
    fun setSingleChoiceItems(items: Array<CharSequence>,
                             listener: DialogInterface.OnClickListener): DialogBuilder {
        return setSingleChoiceItems(Arrays.asList(*items), listener)
    }

    @JvmOverloads
    fun setSingleChoiceItems(items: List<out CharSequence>,
                             listener: DialogInterface.OnClickListener?, header: View? = null,
                             footer: View? = null): DialogBuilder {
        mListView = prepareListView(mActivity)
        mListView?.choiceMode = ListView.CHOICE_MODE_SINGLE
        mItems = items

        // The header is added before the adapter is set. Because of it, the position passed to the
        // listener includes the header: with a header, the first item arrives as 1.
        if (header != null)
            mListView?.addHeaderView(header)

        if (footer != null)
            // The footer is added as not selectable, so clicks on it do not change the checked
            // item.
            mListView?.addFooterView(footer, null, false)

        mListView?.adapter = DefaultListAdapter()
        mListView?.onItemClickListener = AdapterView.OnItemClickListener { _, view, which, id -> listener?.onClick(mDialog, which) }
        return this
    }

    /**
     * Sets the title image resource id.
     *
     * @param titleImage the image resource id
     */
    fun setTitleImage(titleImage: Int) {
        mTitleImage = titleImage
    }

    /**
     * Set a title to dialog. If [.setTitleView] was called before with view not null value
     * it will override this layout. If you pass string and set [.setTitleView] to null value, then
     * the default value will be used.
     *
     * @param title text to use as the title inside the dialog title bar
     */
    fun setTitle(title: CharSequence): DialogBuilder {
        mTitle = title
        return this
    }

    fun setTitle(titleRes: Int): DialogBuilder? {
        val title = mActivity?.getString(titleRes) ?: return null
        return setTitle(title)
    }

    /**
     * Set a drawable to the dialog title. This drawable is visible only when
     * [.setTitle] is not empty.
     *
     * @param drawable the drawable to place in the title left compound drawable.
     */
    fun setTitleDrawable(drawable: Drawable): DialogBuilder {
        mTitleDrawable = drawable
        return this
    }

    /**
     * Set a custom view in place of the standard title layout.
     *
     * @param titleView the view to show as dialog title bar
     */
    fun setTitleView(titleView: View): DialogBuilder {
        mTitleView = titleView
        return this
    }

    /**
     * Setup the dialog to use the given content view. If [.setContentView] was
     * called before with view not null value it will override this
     * one.
     *
     * @param contentView the view to place in the contet frame of the dialog
     */
    fun setContentView(contentView: View): DialogBuilder {
        mContentView = contentView
        return this
    }

    /**
     * Convenient method to setup the dialog to use the given content views. If [.setContentView] was
     * called before with view not null value it will override this
     * one.
     *
     * @param views the views to place in the contet frame of the dialog
     */
    fun setViewsInContentFrame(vararg views: View): DialogBuilder {
        if (views.isNotEmpty()) {
            // An empty call leaves previously set views in place.
            mMultipleContentViews = arrayOf(*views)
        }
        return this
    }

    /**
     * Convenient method to setup the dialog to use the given content views over a text. If [.setContentView] was
     * called before with view not null value it will override this
     * one.
     *
     * @param views the views to place in the contet frame of the dialog over a text field
     */

    fun setViewsInContentFrameWithTopText(vararg views: View): DialogBuilder {
        if (views.isNotEmpty()) {
            mMultipleContentViewsWithText = arrayOf(*views)
        }
        return this
    }

    /**
     * Show a created dialog.
     */
    fun show() {
        if (mTag != null) {

            // A tagged dialog is prepared and shown only when the activity's addDialogToSet
            // accepts the tag, and not while the activity is finishing. A tag requires mActivity
            // to be a BaseActivity.
            if (mDialog != null && (mActivity as BaseActivity).addDialogToSet(mTag.toString())) {
                if (!mIsPrepared) {
                    mIsPrepared = true
                    prepareDialog()
                }
                if (mActivity != null && mDialog != null) {
                    if (!mActivity!!.isFinishing) {
                        mDialog?.show()
                    }
                }
            }
        } else {
            // The untagged path shows without checking whether the activity is finishing.
            if (!mIsPrepared) {
                mIsPrepared = true
                prepareDialog()
            }
            mDialog?.show()
        }
    }

    fun showTitleImage(isTitleImageRequired: Boolean) {
        this.isTitleImageRequired = isTitleImageRequired
    }

    /**
     * Update the negative button after creating a dialog. This allows you to
     * create a listener for a negative button which reference dialog
     *
     * @param textRes  string resource id for the negative button text
     * @param color    color resource id for the negative button text color
     * @param listener the listener to be called from button click event
     */
    fun updateNegativeButton(textRes: Int,
                             color: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        // Call this only after the dialog is built, since the button is looked up in the dialog's
        // content.
        val negativeBtn = mDialog?.findViewById<View>(R.id.btn_negative) as TextView
        val negBtnText = getColoredString(if (mActivity != null) mActivity!!.getString(textRes) else null, color)
        negativeBtn.text = negBtnText
        negativeBtn.setOnClickListener { listener?.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE) }
        return this
    }

    /**
     * Update the positive button after creating a dialog. This allows you to
     * create a listener for a positive button which reference dialog
     *
     * @param textRes  string resource id for the positive button text
     * @param color    color resource id for the positive button text color
     * @param listener the listener to be called from button click event
     */

    fun updatePositiveButton(textRes: Int,
                             color: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        val positiveBtn = mDialog?.findViewById<View>(R.id.btn_positive) as TextView
        positiveBtn.text = getColoredString(if (mActivity != null) mActivity!!.getString(textRes) else null, color)
        positiveBtn.setOnClickListener { listener?.onClick(mDialog, DialogInterface.BUTTON_POSITIVE) }
        return this
    }

    private fun forceClose() {
        mDialog?.dismiss()
    }

    private fun getColoredString(sequence: CharSequence?, color: Int): CharSequence? {
        var sequence: CharSequence? = sequence
        if (sequence != null) {
            val span = SpannableString(sequence)
            val a1 = ContextCompat.getColor(mActivity ?: return sequence, color)
            // The span covers the whole text, from 0 to its length. A null text stays null.
            span.setSpan(ForegroundColorSpan(a1), 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sequence = span
        }
        return sequence
    }

    private fun getDialogView(): View {
        val root = LayoutInflater.from(mActivity).inflate(R.layout.dialog_builder_main, null, false) as ViewGroup
        val bottomContainer = root.findViewById<View>(R.id.fl_bottom_container) as FrameLayout
        val titleContainer = root.findViewById<View>(R.id.fl_title_container) as FrameLayout
        val contentContainer = root.findViewById<View>(R.id.fl_content_container) as LinearLayout
        val buttonsContainer = root.findViewById<View>(R.id.fl_buttons_container) as FrameLayout

        // Sections are filled in order: title, content, then buttons and bottom view.
        if (!mRemoveTitleLayout)
            setTitleLayout(root, titleContainer)
        setContentLayout(root, contentContainer)
        setButtonsLayout(buttonsContainer, root, bottomContainer)

        return root
    }

    private fun setButtonsLayout(buttonsContainer: ViewGroup, root: ViewGroup,
                                 bottomContainer: FrameLayout) {
        if (mButtonsView != null) {
            buttonsContainer.addView(mButtonsView)
        } else if (mPosButtonText != null && mPosButtonText!!.isNotEmpty() || mNegButtonText != null && mNegButtonText!!.isNotEmpty()) {
            val buttonsView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_builder_buttons, root, false)
            prepareButtons(buttonsView)
            buttonsContainer.addView(buttonsView)
        }
        if (mBottomView != null)
            bottomContainer.addView(mBottomView)
        // Empty listeners consume clicks so they do not reach the views behind.
        buttonsContainer.setOnClickListener { }

        // The root also consumes clicks, for the same reason as the buttons container.
        root.setOnClickListener { }
    }

    private fun setTitleLayout(root: ViewGroup, titleContainer: ViewGroup) {
        if (mTitleView != null) {
            titleContainer.addView(mTitleView)
        } else if (mTitle != null && mTitle!!.isNotEmpty()) {
            // The clean title is the default and uses the layout with an image.
            // removeCleanDialogTitle switches to the plain layout.
            val titleLayout: View = if (isCleanDialogTitle) LayoutInflater.from(mActivity).inflate(R.layout.dialog_builder_title_with_image, root, false)
            else LayoutInflater.from(mActivity).inflate(R.layout.dialog_builder_title, root, false)
            mCloseImage = titleLayout.findViewById<View>(R.id.iv_close_dialog) as ImageView
            // The close icon cancels, as Back does, and does nothing on a dialog that is not
            // closable.
            mCloseImage.setOnClickListener { if (mCanClose) mDialog?.cancel() }
            if (!mShowCloseIcon) {
                mCloseImage.visibility = View.GONE
            }
            (titleLayout.findViewById<View>(R.id.tv_dialog_title) as TextView).text = mTitle
            (titleLayout.findViewById<View>(R.id.tv_dialog_title) as TextView).textSize = 18f
            if (mTitleDrawable != null) {
                (titleLayout.findViewById<View>(R.id.tv_dialog_title) as TextView).setCompoundDrawablesWithIntrinsicBounds(mTitleDrawable, null, null, null)
                (titleLayout.findViewById<View>(R.id.tv_dialog_title) as TextView).compoundDrawablePadding = ViewUtils.dpToPixels(2)
            }
            if (mActivity != null && (mActivity!!.baseContext != null)) {
                val a1 = ContextCompat.getColor(mActivity!!.baseContext, R.color.color_grey_darkest)
                (titleLayout.findViewById<View>(R.id.tv_dialog_title) as TextView).setTextColor(a1)
            }

            titleContainer.addView(titleLayout)
        }

        titleContainer.setOnClickListener { }
    }

    private fun setContentLayout(root: ViewGroup, contentContainer: ViewGroup) {
        // The message layout is added if any of message title, message or image URL is non-empty.
        if (!mMessageTitle.isNullOrEmpty() || !mMessage.isNullOrEmpty() || contentImageUrl.isNonEmpty()) {
            val messageLayout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_builder_content_message, root, false)
            if (isTitleImageRequired) {
                messageLayout.background = if (mActivity?.baseContext != null) ColorDrawable(ContextCompat.getColor(mActivity!!.baseContext, R.color.color_white)) else null
            }
            checkBottomPadding(messageLayout)
            prepareContentMessage(messageLayout)
            contentContainer.addView(messageLayout)
        }
        if (mListView != null) {
            // Checked states are applied before the list is attached to the container.
            setCheckedItems()
            contentContainer.addView(mListView)
        }
        if (mContentView != null) {
            contentContainer.addView(mContentView)
        }
        // The views are inserted from index 1 upward, so they follow the first child already in
        // the container, normally the message layout. For example, two views land at indices 1 and
        // 2. The container must already hold at least one child, because index 1 is out of range
        // in an empty LinearLayout.
        if (!mMultipleContentViewsWithText.isNullOrEmpty()) {
            var i = 1
            mMultipleContentViewsWithText?.forEach {
                contentContainer.addView(it, i)
                i++
            }
        }
        // These views are inserted at indices 0, 1, … after everything else has been added, so
        // they appear above the message, list and content view.
        if (mMultipleContentViews != null) {
            for (i in mMultipleContentViews!!.indices) {
                contentContainer.addView(mMultipleContentViews!![i], i)

            }
        }


    }

    private fun prepareButtons(buttonsRootView: View) {
        val btnPos = buttonsRootView.findViewById<View>(R.id.btn_positive) as TextView
        val btnNeg = buttonsRootView.findViewById<View>(R.id.btn_negative) as TextView
        if (mPosButtonText == null || mPosButtonText!!.isEmpty()) {
            btnPos.visibility = View.GONE
        } else {
            setPositiveButton(btnPos, mPosButtonText, mPosButtonListener)
        }
        if (mNegButtonText == null || mNegButtonText!!.isEmpty()) {
            btnNeg.visibility = View.GONE
        } else {
            setNegativeButton(btnNeg, mNegButtonText, mNegButtonListener)

        }
    }

    private fun setPositiveButton(btnPos: TextView, sequence: CharSequence?, listener: DialogInterface.OnClickListener?) {
        btnPos.text = sequence
        btnPos.setOnClickListener {
            listener?.onClick(mDialog, DialogInterface.BUTTON_POSITIVE)
            // The positive button closes the dialog only when both mCloseOnButtonClick and
            // mCanClose are true.
            if (mCloseOnButtonClick) {
                close()
            }
        }
    }

    private fun setNegativeButton(btnNeg: TextView, sequence: CharSequence?, listener: DialogInterface.OnClickListener?) {
        btnNeg.text = sequence
        btnNeg.setOnClickListener {
            listener?.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE)
            // The negative button always dismisses, regardless of mCanClose or
            // mCloseOnButtonClick.
            forceClose()
        }
    }

    fun setNegativeButton(iv: ImageView, listener: DialogInterface.OnClickListener?) {
        iv.setOnClickListener {
            listener?.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE)
            forceClose()
        }
    }

    private fun setNeutralButton(btnNeutral: TextView, sequence: CharSequence?, listener: DialogInterface.OnClickListener?) {
        btnNeutral.text = sequence
        btnNeutral.setOnClickListener {
            listener?.onClick(mDialog, DialogInterface.BUTTON_NEUTRAL)
            forceClose()
        }
    }

    private inner class DefaultListAdapter : BaseAdapter() {
        /**
         * The mode is copied from the list when the adapter is created, so callers set choiceMode
         * on the list before constructing this adapter.
         */
        internal var choiceMode = ListView.CHOICE_MODE_NONE

        init {
            mListView?.let { choiceMode = it.choiceMode }
            mListView?.divider = null
        }

        override fun getCount(): Int {
            // With no items the list is empty, and getItem returns null.
            return if (mItems != null) mItems!!.size else 0
        }

        override fun getItem(position: Int): Any? {
            return if (mItems != null) mItems!![position] else null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            // Recycled views are reused as they are, so only newly created views receive styling.
            // Without a base context, no view is returned.
            var v = convertView as WynkCheckedTextView?
            if (v == null) {
                v = if (mActivity?.baseContext != null) WynkCheckedTextView(mActivity!!.baseContext) else null
                v?.textSize = 18f
                if (mActivity?.baseContext != null) {
                    val a1 = ContextCompat.getColor(mActivity!!.baseContext, R.color.color_grey_darkest)
                    v?.setTextColor(a1)
                }
                // 7 × 4 gives 28dp horizontal padding and 16dp vertical padding.
                val horizontalPadding = ViewUtils.dpToPixels(7 * 4)
                val verticalPadding = ViewUtils.dpToPixels(16)
                v?.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                v?.gravity = Gravity.CENTER_VERTICAL
                v?.setCheckMarkDrawable(R.drawable.bg_selector_settings)
                v?.setCheckMarkDrawable(R.drawable.bg_selector_settings)


            }
            v?.text = getItem(position) as CharSequence?
            v?.isEnabled = isEnabled(position)
            return v

        }

        override fun isEnabled(position: Int): Boolean {
            // Items are enabled unless mEnabledItems has an entry for the position.
            return mEnabledItems.get(position, true)
        }
    }

    /**
     * Marks the item at the position as checked or unchecked when the dialog is built.
     *
     * @param position of the item in the list
     */
    fun setItemChecked(position: Int, value: Boolean): DialogBuilder {
        // Position is the item index excluding headers. It is applied once, when the dialog view
        // is built.
        mCheckedItems.put(position, value)
        return this
    }

    /**
     * Sets which list items are enabled.
     *
     * @param sba enabled state of the items, applied on dialog creation
     */
    fun setEnabledItems(sba: SparseBooleanArray): DialogBuilder {
        val size = sba.size()
        for (i in 0 until size) {
            mEnabledItems.put(sba.keyAt(i), sba.valueAt(i))
        }
        return this
    }

    private fun prepareDialog() {
        if (mDialog != null) {
            // A window feature must be requested before setContentView, or the platform throws.
            // The transparent background is replaced by dialog_background once the content is set.
            mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog?.setContentView(getDialogView())
            mDialog?.window?.setBackgroundDrawable(if (mActivity?.baseContext != null) ContextCompat.getDrawable(mActivity!!.baseContext, R.drawable.dialog_background) else null)
        }
    }

    /**
     * Unlike prepareDialog, this keeps the theme's window background.
     */
    private fun prepareRoundedDialog() {
        if (mDialog != null) {
            mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog?.setContentView(getDialogView())
        }
    }

    private fun prepareListView(context: Context?): ListView {
        val listView = ListView(context)
        if ((context != null)) {
            listView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
        }
        // A height of 0 with weight 1 makes the list take the space left in the content
        // LinearLayout instead of growing past it.
        listView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1.0f)
        return listView
    }

    fun setTag(tag: CharSequence): DialogBuilder {
        mTag = tag
        return this
    }

    fun removeCleanDialogTitle(): DialogBuilder {
        isCleanDialogTitle = false
        return this
    }

    fun removeCloseIcon(): DialogBuilder {
        mShowCloseIcon = false
        return this
    }

    fun removeCloseIconImage() {
        mShowCloseIcon = false
    }

    fun setContentImageUrl(url: String) {
        contentImageUrl = url
    }

    fun setContentImageClickListener(listener: View.OnClickListener) {
        contentImageClickListener = listener

    }

    private fun prepareContentMessage(messageLayout: View) {
        val titleView = messageLayout.findViewById<View>(R.id.tv_dialog_message_title) as TextView
        val messageView = messageLayout.findViewById<View>(R.id.tv_dialog_message) as TextView
        // This is assigned even when no image URL is set; the view simply stays unloaded.
        ivContent = messageLayout.findViewById<View>(R.id.iv_update) as WynkImageView

        if (mMessageTitle.isNullOrEmpty())
            titleView.visibility = View.GONE
        else
            titleView.text = mMessageTitle

        if (contentImageUrl.isNonEmpty()) {
            // The image view is shown only when a URL is set.
            ivContent?.let { ViewUtils.show(it) }
            ivContent?.setPlaceHolder(R.drawable.img_placeholder_song_168_x_168)?.setErrorImage(R.drawable.img_placeholder_song_168_x_168)?.load(contentImageUrl, false, false)
            if (contentImageClickListener != null) {

                ivContent?.setOnClickListener(contentImageClickListener)
            }
        }

        if (mMessage.isNullOrEmpty())
            messageView.visibility = View.GONE
        else
            messageView.text = mMessage
    }

    interface OnDialogCloseListener {
        /**
         * This method will be invoked when the dialog closing.
         *
         * @param dialog the dialog instance which calls the method
         */
        fun onDialogClose(dialog: Dialog?)
    }

}
