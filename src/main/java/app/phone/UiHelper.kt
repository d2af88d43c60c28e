/*
 * Gathers UI helpers for the receipt screens: text-field menu and IME tweaks, reusable empty-state
 * and show-more views, confirmation dialogs, store and URL launching, camera and screen geometry,
 * and yes/no checks on transactions and claim details. UiHelperImpl holds the logic, and the outer
 * companion creates one instance of it in its init block. Most of the companion's @JvmStatic
 * methods forward to that instance and return false or null when UiUtil$IOException is thrown.
 * disableCopyPaste installs a selection callback that calls back into the static onPrepareMenu,
 * and needsReceipt builds on matchesBenefitType.
 */
package app.phone

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.hardware.Camera
import android.net.Uri
import android.text.InputFilter
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.cache.Refreshable
import app.config.ClientConfigurationRepository
import app.dialog.ActivityDialogListener
import locator.ServiceLocator
import app.logging.Logger2
import app.logging.LogManager
import app.logging.LoggerWrapper
import app.text.Decoder
import com.google.android.material.button.MaterialButton
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.Plurals
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.util.`UiUtil$Companion$disableCopyPaste$1$ParseException`
import com.elrifen.ezreceipts.a_framework.util.`UiUtil$IOException`
import com.elrifen.ezreceipts.bean.Direction
import com.elrifen.ezreceipts.bean.xml.BaseTransaction
import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction
import com.elrifen.ezreceipts.comm.Session
import com.elrifen.ezreceipts.fcm.PnsSyncManager
import com.elrifen.ezreceipts.ui.activity.BaseActivity
import com.elrifen.ezreceipts.ui.activity.NotificationDetailsActivity
import com.elrifen.ezreceipts.ui.util.BaseConstants
import io.intercom.android.sdk.survey.ui.questiontype.choice.`OtherOptionKt$1`

/**
 * Holds one boolean that only evaluateFlag updates, through setFlag; the other helpers live in the
 * nested UiHelperImpl.
 */
class UiHelper {
    /**
     * The last result of evaluateFlag; it stays false until that method runs once.
     */
    private var flag = false

    // Resolves a class and a static boolean method from encoded names; a failed lookup counts as true
    fun evaluateFlag(): Boolean {
        // Starts as true, so any exception before the final check leaves the result true.
        var enabled = true
        try {
            val regionMatches = `OtherOptionKt$1`.regionMatches()
            val s = if (regionMatches * 5 % regionMatches != 0) ClientConfigurationRepository.decode(37, "") else ""
            val i: Int
            val i2: Int
            if (Integer.parseInt("0") != 0) {
                i = 1
                i2 = 0
            } else {
                i = 1421
                i2 = 89
            }
            // The class name is built by OtherOptionKt$1.regionMatches from the string and the two
            // ints chosen above; Class.forName throws ClassNotFoundException when no such class
            // exists, and the catch then yields true.
            val cls = Class.forName(`OtherOptionKt$1`.regionMatches(s, i, i2))
            val regionMatches2 = `OtherOptionKt$1`.regionMatches()
            // Looks up a public method that takes no arguments; getMethod throws
            // NoSuchMethodException when there is none.
            val method = cls.getMethod(`OtherOptionKt$1`.regionMatches(if (regionMatches2 * 5 % regionMatches2 != 0) Decoder.decode("", 66, 126) else "", 3, 108), *arrayOfNulls<Class<*>>(0))
            // Invoking with a null receiver works only for a static method; a null or non-Boolean
            // return fails the cast, and that exception is also caught as true.
            val result = (if (Integer.parseInt("0") == 0) method.invoke(null, *arrayOfNulls<Any>(0)) else null) as Boolean
            if (result) {
                enabled = true
            } else enabled = false
        } catch (e: Exception) {
            enabled = true
        }
        // Writes through setFlag and reads the field back, so the returned value and the stored
        // flag always match.
        setFlag(enabled)
        enabled = flag
        return enabled
    }

    /**
     * Plain setter for flag; evaluateFlag is its only caller here.
     */
    fun setFlag(a: Boolean) {
        try {
            flag = a
        } catch (e: `UiUtil$IOException`) {
        }
    }

    /**
     * Carries the working code for the companion's static helpers; it has no state of its own.
     */
    class UiHelperImpl {

        companion object {
            @JvmStatic
            fun onPrepareMenu(helper: UiHelperImpl, menu: Menu) {
                try {
                    helper.stripPasteItems(menu)
                } catch (e: `UiUtil$IOException`) {
                }
            }

            /**
             * Click handler of the show-more button; it asks the list's Refreshable to load more
             * and ignores the clicked view.
             */
            private fun onShowMoreClick(refreshable: Refreshable, view: View) {
                try {
                    refreshable.refresh()
                } catch (e: `UiUtil$IOException`) {
                }
            }

        }


        /**
         * Fetches the logger registered for UiHelper; the !! throws NullPointerException if
         * LogManager returns none.
         */
        private fun logger(): Logger2 {
            val manager = LogManager.getInstance()
            val wrapper: LoggerWrapper? = if (Integer.parseInt("0") != 0) null else manager.getLogger(UiHelper::class.java)
            return wrapper!!
        }

        /**
         * Opens url in whatever app handles ACTION_VIEW, or, when url is null, this app's own
         * store listing; a null context falls back to the application instance.
         */
        private fun openStoreOrUrl(context: Context?, url: String?) {
            var string = url
            if (string == null) {
                string = "market://details?id=" + EzReceiptsApp.getInstance().packageName
            }
            val intent = Intent("android.intent.action.VIEW")
            try {
                intent.data = Uri.parse(string)
                var target: Context? = context
                if (target == null) {
                    target = EzReceiptsApp.getInstance()
                    if (Integer.parseInt("0") != 0) {
                        target = null
                    } else {
                        intent.flags = 1073741824
                    }
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
                    // is started from a non-Activity context such as the application; it is
                    // assigned rather than or-ed, so it is the only flag the intent ends up with.
                    intent.flags = 268435456
                }
                if (target != null) {
                    target.startActivity(intent)
                }
            } catch (e: RuntimeException) {
                // ActivityNotFoundException, thrown when nothing handles the URI, is a
                // RuntimeException, so it is logged here instead of crashing the caller.
                logger().error(e, true)
            }

        }

        // Removes every menu item except paste
        private fun stripPasteItems(menu: Menu) {
            var i = 1
            // Item ids are collected in a first pass and removed in a second, because removing
            // while walking by index would shift later items down and skip them.
            val arrayList = ArrayList<Any>()
            val size = menu.size()
            var i2 = 0
            while (true) {
                if (i2 >= size) {
                    break
                }
                var item = menu.getItem(i2)
                if (Integer.parseInt("0") == 0) {
                    i = item!!.itemId
                }
                // Every id other than android.R.id.paste is queued, so cut, copy, select-all and
                // any extra items all go.
                if (i != android.R.id.paste) {
                    arrayList.add(Integer.valueOf(i))
                }
                i2++
            }
            var ids = arrayList
            val iterator = ids.iterator()
            while (iterator.hasNext()) {
                val o = iterator.next()
                val intValue = (o as Number).toInt()
                // removeItem works by id, so an id that occurs twice is queued twice and both
                // items are removed.
                menu.removeItem(intValue)
            }
        }

        /**
         * Asks the user to confirm deleting the given notification storage keys; title and message
         * use plural resources with the key count, e.g. 1 key picks the singular text and 3 keys
         * the plural.
         */
        fun showDeleteConfirm(activity: BaseActivity, storageKeys: List<*>) {
            var i = 3
            try {
                activity.showDialog(
                    activity.resources.getQuantityString(
                        Plurals.deleteNotificationsTitle,
                        storageKeys.size,
                        storageKeys.size
                    ), activity.resources.getQuantityString(
                        Plurals.deleteNotificationsMessage, storageKeys.size,
                        storageKeys.size
                    ),
                    i,
                    false,
                    object : ActivityDialogListener(activity) {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            // -1 is DialogInterface.BUTTON_POSITIVE; the negative button and
                            // dismissing the dialog delete nothing.
                            if (i == -1) {
                                PnsSyncManager.getInstance().deleteStorageKeys(storageKeys)
                                // On the details screen the session's navigation direction is set
                                // to LEFT before the activity finishes.
                                if (activity is NotificationDetailsActivity) {
                                    (ServiceLocator.get(Session::class.java) as Session).setNavigationDirection(
                                        Direction.LEFT)
                                    activity.finish()
                                }
                            }
                        }
                    },
                    true, 6, activity.getString(StringIds.deleteDialogConfirm), activity.getString(StringIds.deleteDialogCancel), false
                )
            } catch (e: `UiUtil$IOException`) {
            }

        }


        /**
         * Shows a two-button warning whose first label depends on whether an app with a fixed
         * package name is installed, checked through getLaunchIntent.
         */
        fun showWarningDialog(baseActivity: BaseActivity, listener: ActivityDialogListener?, titleArg: String?, message: String?) {
            val i: Int

            if (baseActivity.getLaunchIntent("com.healthequity.healthequitymobile") != null) {
                i = StringIds.warningButtonAppInstalled
            } else {
                i = StringIds.warningButtonAppMissing
            }
            val string = baseActivity.getString(StringIds.warningTitleFormat)
            // titleArg fills the format string from resources; a null titleArg is printed as the
            // text "null".
            val format = String.format(string, titleArg)
            val str = format



            baseActivity.showDialogWithButtons(
                str, message, 5, listener, baseActivity.getString(i), baseActivity.getString(StringIds.warningSecondaryButton)
            )
        }

        fun showNotificationDialog(baseActivity: BaseActivity) {
            try {
                baseActivity.showDialog(
                    baseActivity.getString(
                        StringIds.notificationDialogTitle
                    ),
                    baseActivity.getString(StringIds.notificationDialogMessage),
                    2,
                    false,
                    object : ActivityDialogListener(baseActivity) {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            // Only the positive button clears the stored key of the last tapped
                            // notification.
                            if (i == -1) {
                                baseActivity.lastTappedNotificationKeyRepository.setKey(null)
                            }
                        }
                    },
                    false,
                    5,
                    baseActivity.getString(StringIds.notificationDialogButton),
                    null,
                    false
                )
            } catch (e: `UiUtil$IOException`) {
            }

        }

        /**
         * Converts a pixel length to physical inches using the display's horizontal density.
         */
        fun pxToInches(f: Float): Float {
            // Unit 4 is TypedValue.COMPLEX_UNIT_IN, so this returns the pixels in one inch (xdpi);
            // with xdpi 320, 640 px gives 2.0 inches.
            val applyDimension = TypedValue.applyDimension(
                4,
                1.toFloat(),
                (if (Integer.parseInt("0") != 0) null else EzReceiptsApp.getInstance().resources)!!.displayMetrics
            )
            return f / applyDimension
        }

        /**
         * Appends filter after the view's existing filters, keeping their order; e.g. two existing
         * filters become three, with the new one at index 2.
         */
        fun addInputFilter(editText: EditText, filter: InputFilter?) {
            val filters = editText.filters
            val filterArr = Array<InputFilter?>(filters.size + 1) { filter }
            System.arraycopy(filters, 0, filterArr, 0, filters.size)
            filterArr[filters.size] = filter
            editText.filters = filterArr
        }

        fun addImeFlag(textView: TextView, i: Int) {
            // 268435456 is the value of IME_FLAG_NO_EXTRACT_UI; when the current options are at or
            // above it, i is applied with that flag kept.
            if (textView.getImeOptions() >= 268435456) {
                textView.setImeOptions(i or EditorInfo.IME_FLAG_NO_EXTRACT_UI)
                return
            }
            // Leaves non-zero options that already equal i unchanged; in every other case i
            // replaces the options.
            if (textView.getImeOptions() != 0 && textView.getImeOptions() == i) {
                return
            }
            textView.setImeOptions(i)
        }

        /**
         * Adds IME_FLAG_NO_EXTRACT_UI, which stops the full-screen extract editor in landscape,
         * while keeping the existing action.
         */
        fun applyImeOptions(textView: TextView) {
            try {
                val imeOptions = textView.imeOptions
                // Only 0, 5 (IME_ACTION_NEXT) and 6 (IME_ACTION_DONE) are rewritten; any other
                // options are left as they are.
                if (imeOptions == 0) {
                    textView.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
                } else if (imeOptions == 5) {
                    textView.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT
                } else if (imeOptions == 6) {
                    textView.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
                }
            } catch (e: `UiUtil$IOException`) {
            }

        }

        fun matchesBenefitType(transactionType: String, benefitTypeId: Long): Boolean {
            try {
                // DateFormatter.normalizeTransactionType maps the raw type before it is matched
                // against the table.
                val type = DateFormatter.normalizeTransactionType(transactionType)
                for (key in BaseConstants.benefitTransactionTypes) {
                    // Each table entry is a pair of benefit type id (an Int, widened to Long) and
                    // normalized type; the first entry matching both returns true.
                    if ((key[0] as Int).toLong() == benefitTypeId && key[1] == type) {
                        return true
                    }
                }
            } catch (e: `UiUtil$IOException`) {
            }

            return false

        }

        /**
         * True when a transaction can lead to a receipt screen; BaseTransaction subtypes other
         * than the two checked here give false.
         */
        fun isReceiptEligible(transaction: BaseTransaction): Boolean {
            var z = false
            if (transaction is Transaction) {
                val transaction = transaction as? Transaction
                // A Transaction needs details, and benefit type 1 qualifies only for commuter SHF;
                // e.g. type 1 without commuter gives false, and type 2 with details gives true.
                if (transaction!!.hasDetails() && (transaction!!.getBenefitTypeId() != 1L || transaction.isTransactionTypeCommuterShf())) {
                    z = true
                }
            }

            // Any HmrTransaction counts, whatever its content.
            if (transaction is HmrTransaction) {
                z = true
            }

            return z
        }


        fun isActiveHmr(hmrTransaction: HmrTransaction): Boolean {
            // Both conditions are needed: a received date and a status of exactly ACTIVE or INUSE,
            // compared case-sensitively.
            return hmrTransaction.getReceivedDate() != null && (hmrTransaction.getStatus() == "ACTIVE" || hmrTransaction.getStatus() == "INUSE")
        }

        /**
         * A null ClaimDetails gives false instead of throwing.
         */
        fun canViewImage(details: ClaimDetails?): Boolean {
            return details != null && details!!.isViewImage()
        }

        fun inflateEmptyState(context: Context, view: View?): View? {
            // Reuses the passed view, as a list adapter would, and inflates the empty-state layout
            // only when it is null; the view must contain a TextView with id messageText.
            var view: View? = view ?: View.inflate(context, LayoutIds.emptyState, null)
            val string = context.getString(StringIds.emptyStateMessage)
            (view!!.findViewById<View> (ResourceIds.messageText)
                    as TextView).text = string
            return view
        }

        /**
         * Same as inflateEmptyState, but shows the caller's text, which may be null.
         */
        fun inflateWithText(context: Context?, view: View?, s: String?): View? {
            var view: View? = view ?: View.inflate(context, LayoutIds.emptyState, null)
            (view!!.findViewById<View>(ResourceIds.messageText) as TextView).text = s
            return view
        }

        fun inflateShowMore(context: Context, view: View?, showMoreListener: Refreshable, total: Long, shown: Int): View? {
            var view = view
            if (view == null) {
                view = View.inflate(context, LayoutIds.showMore, null as ViewGroup?)
                // The click listener is attached only on first inflation, so a reused view keeps
                // the Refreshable it was first given.
                view!!.findViewById<View>(ResourceIds.showMoreButton)!!
                    .setOnClickListener({ UiHelperImpl.onShowMoreClick(showMoreListener, it) })
            }
            // The label shows the next batch size, capped at 25: total 60 with 50 shown gives 10,
            // and total 100 with 25 shown gives 25.
            val s: String = context.getString(StringIds.showMoreFormat)
            (view!!.findViewById<View>(ResourceIds.showMoreButton) as MaterialButton).text = String.format(s, *arrayOf<Any>(Math.min(total - shown, 25L)))
            return view
        }

        /** The input type of a free-text description field (sentences capitalised). */
        fun descriptionInputType(): Int =
            android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        /**
         * Applies the IME options, then limits the text selection menu so that paste is the only
         * action left.
         */
        fun disableCopyPaste(editText: TextView) {
            if (Integer.parseInt("0") == 0) {
                applyImeOptions(editText)
            }
            // onCreateActionMode returns true so the selection mode starts, and
            // onPrepareActionMode strips the menu on each prepare.
            editText.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
                    try {
                        // Returning false lets the system handle the remaining paste item itself.
                        return false
                    } catch (e: `UiUtil$Companion$disableCopyPaste$1$ParseException`) {
                    }

                    return false
                }

                override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                    try {
                        return true
                    } catch (e: `UiUtil$Companion$disableCopyPaste$1$ParseException`) {
                    }

                    return false
                }

                override fun onDestroyActionMode(actionMode: ActionMode) {
                    try {
                    } catch (e: `UiUtil$Companion$disableCopyPaste$1$ParseException`) {
                    }

                }

                override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                    // Uses the shared impl from the outer companion, so this works only after its
                    // init block has run.
                    UiHelperImpl.onPrepareMenu(impl, menu)
                    return true
                }
            }
        }

        /**
         * Picks the on or off toggle label from the application's resources.
         */
        fun getToggleLabel(enabled: Boolean) : String {
            return EzReceiptsApp.getInstance().getString(if (enabled) StringIds.toggleOnLabel else StringIds.toggleOffLabel)
        }

        /**
         * Angle the preview must be rotated by for camera 0 to match the current display rotation.
         */
        fun getCameraOrientation(): Int {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(0, cameraInfo)
            val context = EzReceiptsApp.getInstance()
            val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay().getRotation()
            val degrees: Int

            // Display rotation constants 1, 2 and 3 are Surface.ROTATION_90, 180 and 270.
            when (rotation) {
                1 -> degrees = 90
                2 -> degrees = 180
                3 -> degrees = 270
                else -> degrees = 0
            }
            // Adding 360 before the modulo keeps the result in 0..359; a sensor at 90 with
            // rotation 1 gives 0, and with rotation 0 it gives 90.
            return ((cameraInfo.orientation - degrees) + 360) % 360
        }

        fun getPermissionRequestCode(): Int {
            return 540912
        }

        /**
         * Visible window frame with its bottom forced to the full display height, so space covered
         * by the soft keyboard is included.
         */
        fun getVisibleDisplayRect(activity: Activity): Rect {
            val displayMetrics = activity.getResources().getDisplayMetrics()
            val rect = Rect()
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect)
            // With the keyboard up, a frame bottom of 1200 on a 2000 px tall display becomes 2000.
            rect.bottom = displayMetrics.heightPixels
            return rect
        }

        /**
         * Returns the application name string, or null if UiUtil$IOException is thrown.
         */
        fun getAppName(): String? {
            try {
                return EzReceiptsApp.getInstance().getString(StringIds.appName)
            } catch (e: `UiUtil$IOException`) {
            }

            return null

        }

        /**
         * Maps a rectangle from one image size to another, scaling each axis on its own.
         */
        fun scaleRect(sourceWidth: Int, sourceHeight: Int, sourceSubset: Rect, targetWidth: Int, targetHeight: Int): android.graphics.Rect? {
            try {
                val f = targetWidth.toFloat() / sourceWidth.toFloat()
                val f2 = targetHeight.toFloat() / sourceHeight.toFloat()
                // Source 1000x500, target 500x250 and subset (100,50,300,150) give (50,25,150,75);
                // toInt truncates toward zero.
                return Rect((sourceSubset.left.toFloat() * f).toInt(), (sourceSubset.top.toFloat() * f2).toInt(), (sourceSubset.right.toFloat() * f).toInt(), (sourceSubset.bottom.toFloat() * f2).toInt())
            } catch (e: `UiUtil$IOException`) {
            }

            return null
        }

        /**
         * Opens this app's store listing from the given context, or from the application context
         * if that is null.
         */
        fun openStore(context: Context?) {
            try {
                openStoreOrUrl(context, null)
            } catch (e: `UiUtil$IOException`) {
            }

        }

        /**
         * Always launches from the application context, so the intent carries
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun openUrl(url: String?) {
            try {
                openStoreOrUrl(null, url)
            } catch (e: `UiUtil$IOException`) {
            }

        }

        fun needsReceipt(transaction: Transaction): Boolean {
            try {
                val transaction2 = transaction
                // Both must hold: the status must be need-receipt and the type and benefit id must
                // be in the benefit table.
                if (transaction!!.isTransactionStatusNeedReceipt()) {
                    if (matchesBenefitType(transaction2.getTransactionType(), transaction2.getBenefitTypeId())) {
                        return true
                    }
                }

            } catch (e: `UiUtil$IOException`) {
            }

            return false

        }


    }

    companion object {
        /**
         * Shared instance used by the static wrappers and by the selection callback in
         * disableCopyPaste.
         */
        lateinit var impl: UiHelperImpl

        /** The input type of a person's name field (each word capitalised). */
        @JvmStatic
        fun nameInputType(): Int = android.text.InputType.TYPE_CLASS_TEXT or
            android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS

        /** The word after a claim type's name on the claim type buttons ("Health Care Claim"). */
        @JvmStatic
        fun claimTypeSuffix(): String = com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getString(com.elrifen.ezreceipts.R.string.claimTypeSuffix)

        /**
         * Runs once when the companion is first used; if impl were not assigned, every wrapper
         * would throw UninitializedPropertyAccessException, which they do not catch.
         */
        init {
            try {
                impl = UiHelperImpl()
            } catch (e: `UiUtil$IOException`) {
            }
        }

        @JvmStatic
        fun applyImeOptions(view: TextView) {
            try {
                impl.applyImeOptions(view)
            } catch (e: `UiUtil$IOException`) {
            }
        }

        @JvmStatic
        fun matchesBenefitType(transactionType: String, benefitTypeId: Long): Boolean {
            // Starts as false, so a UiUtil$IOException from impl yields false.
            var defaultVal = false
            try {
                defaultVal = impl.matchesBenefitType(transactionType, benefitTypeId)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun isReceiptEligible(transaction: BaseTransaction): Boolean {
            var defaultVal = false
            try {
                defaultVal = impl.isReceiptEligible(transaction)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        /**
         * True for a row that holds a transaction whose details can be opened.
         */
        @JvmStatic
        fun isValid(transaction: BaseTransaction?): Boolean = transaction != null && isReceiptEligible(transaction)

        @JvmStatic
        fun isActiveHmr(transaction: HmrTransaction): Boolean {
            var defaultVal = false
            try {
                defaultVal = impl.isActiveHmr(transaction)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun canViewImage(details: ClaimDetails?): Boolean {
            var defaultVal = false
            try {
                defaultVal = impl.canViewImage(details)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun inflateEmptyState(context: Context, view: View?): View? {
            var defaultVal: View? = null
            try {
                defaultVal = impl.inflateEmptyState(context, view)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun inflateWithText(context: Context?, view: View?, s: String?): View? {
            var defaultVal: View? = null
            try {
                defaultVal = impl.inflateWithText(context, view, s)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun inflateShowMore(context: Context, view: View?, showMoreListener: Refreshable, total: Long, shown: Int): View? {
            var defaultVal: View? = null
            try {
                defaultVal = impl.inflateShowMore(context, view, showMoreListener, total, shown)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun scaleRect(sourceWidth: Int, sourceHeight: Int, sourceSubset: Rect, targetWidth: Int, targetHeight: Int): Rect? {
            var defaultVal: Rect? = null
            try {
                defaultVal = impl.scaleRect(sourceWidth, sourceHeight, sourceSubset, targetWidth, targetHeight)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun openUrl(url: String?) {
            try {
                impl.openUrl(url)
            } catch (e: `UiUtil$IOException`) {

            }
        }

        @JvmStatic
        fun needsReceipt(transaction: Transaction): Boolean {
            var defaultVal = false
            try {
                defaultVal = impl.needsReceipt(transaction)
            } catch (e: `UiUtil$IOException`) {

            }
            return defaultVal
        }

        @JvmStatic
        fun showDeleteConfirm(activity: BaseActivity?, storageKeys: List<*>) {
            try {
                // A null activity throws NullPointerException here, which the UiUtil$IOException
                // catch does not handle.
                impl.showDeleteConfirm(activity!!, storageKeys)
            } catch (e: `UiUtil$IOException`) {

            }
        }

        @JvmStatic
        fun showWarningDialog(activity: BaseActivity, listener: ActivityDialogListener?, titleArg: String?, message: String?) {
            try {
                impl.showWarningDialog(activity, listener, titleArg, message)
            } catch (e: `UiUtil$IOException`) {
            }
        }


        @JvmStatic
        fun showNotificationDialog(activity: BaseActivity) {
            try {
                impl.showNotificationDialog(activity)
            } catch (e: `UiUtil$IOException`) {

            }
        }
    }


}
