/*
 * Shows the last screen of a claim submission flow. It reads one SubmitFlowState held in
 * `summary`, fills in the header, claim item list, status text and buttons from it, and forwards
 * user actions to an injected SummaryPresenter, which calls back through the SummaryView
 * overrides. onRestoreState sets `summary` (a new state, or a serialized one marked busy).
 * initViews then builds every view from it, onViewReady hands the fragment to the presenter, and
 * onResume asks for the survey. Claim-category flags computed from `summary` decide which views
 * are hidden. Before submitting, the item rows and the back image are drawn into one PNG that is
 * stored as the front image.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.adapter.SimpleAdapter
import app.ui.binding.FragmentSummaryBinding
import app.claim.model.ClaimItem2 as ClaimItemInfo
import app.claim.model.IncludeTaxOption
import app.claim.model.MessageInfo
import locator.ServiceLocator
import app.imagefiles.ImageSource as ImageRequest
import app.imagefiles.ScaledBitmapRequest
import app.cache.ImageScaleType
import app.cache.ImageSpecFactory
import app.cache.PdfPageSpec
import app.cache.RegexInputFilter
import kotlin.jvm.internal.Ref
import androidx.navigation.NavBackStackEntry
import app.pdf.PdfPageRequest
import app.submit.model.ClaimCategory
import app.submit.model.SubmitFlowState
import app.submit.model.SummaryPresenter
import submit.SummaryView
import app.survey.RatingSelectionListener
import app.survey.SurveyRatingView
import app.ui.ImageLoader
import app.ui.SpanFormatter
import app.phone.DateUtils
import app.phone.UiHelper
import javax.inject.Inject
import java.io.ByteArrayOutputStream
import java.text.BreakIterator
import java.util.Locale

/**
 * The overrides without a local caller are the SummaryView callbacks that the presenter uses to
 * drive dialogs, navigation and view refreshes. The private on*Click and on*Confirmed methods
 * carry user input back to the presenter.
 */
class SummaryFragment : BaseFragment<FragmentSummaryBinding>(), SummaryView {

    /**
     * Set only by showSendFeedback. Until then it is null, so showWarning, setSurveyRating and
     * hideFeedback do nothing.
     */
    private var feedbackView: SurveyRatingView? = null

    @Inject
    lateinit var presenter: SummaryPresenter

    companion object

    /**
     * Every category flag, binding and dialog text reads this one object. Handlers also write into
     * it (step, note, frontImage) before calling the presenter, so it also carries data to the
     * presenter.
     */
    private var summary: SubmitFlowState? = null

    override fun getViewState(): SubmitFlowState? = summary

    /**
     * Assigned in initViews. createItemView, renderSummaryImage and refreshClaimItems read it, so
     * they must not run before initViews has assigned it.
     */
    private lateinit var claimItemsAdapter: SimpleAdapter

    /**
     * Picks a title and message pair for each IncludeTaxOption value. The `!!` throws if the item
     * has no option set. The title is uppercased with Locale.ROOT, so its casing does not depend
     * on the device language.
     */
    private fun showItemInfoDialog(claimItemInfo: ClaimItemInfo) {
        val (title, message) = when (claimItemInfo.includeTaxOption!!) {
            IncludeTaxOption.INCLUDES_TAX -> getString(R.string.incl_sales_td_title) to getString(R.string.incl_sales_td_message)
            IncludeTaxOption.INCLUDE_DISCOUNTS -> getString(R.string.incl_discounts_td_title) to getString(R.string.incl_discounts_td_message)
            IncludeTaxOption.INCLUDE_TAX_AND_DISCOUNTS -> getString(R.string.incl_dctd_title) to getString(R.string.incl_dctd_message)
            IncludeTaxOption.NOT_INCLUDING_TAX -> getString(R.string.excl_sales_td_title) to getString(R.string.excl_sales_td_message)
            IncludeTaxOption.NOT_INCLUDED_TAX_AND_DISCOUNTS -> getString(R.string.excl_dctd_title) to getString(R.string.excl_dctd_message)
        }
        dialogCreator.showAlertDialog(
            requireContext(),
            title.uppercase(Locale.ROOT),
            message,
            getString(R.string.ok),
            null,
            null,
            true
        )
    }

    /**
     * Inflates a detached row with no parent and binds the adapter item at `position`, passing
     * null as the second bind argument. It is used only to draw rows off screen when the summary
     * image is built.
     */
    private fun createItemView(position: Int): View {
        val view = View.inflate(context, R.layout.item_claim_summary, null)
        val holder = ItemsSummaryViewHolder(view!!)
        holder.bind(claimItemsAdapter.getItem(position), null)
        return holder.itemView
    }

    /**
     * Walks sentence boundaries from the default-locale sentence BreakIterator and cuts the text
     * between each pair. Trailing spaces stay with the sentence before them, so "Saved. Pending
     * review." gives "Saved. " and "Pending review.". An empty paragraph gives first() = 0 and
     * then DONE, so the list is empty.
     */
    private fun splitSentences(paragraph: String): List<String> {
        val result = mutableListOf<String>()

        val iterator = BreakIterator.getSentenceInstance()
        iterator.setText(paragraph)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            val sentence = paragraph.substring(start, end)
            result.add(sentence)
            start = end
            end = iterator.next()
        }

        return result
    }

    /**
     * Returns an empty array when there is no back image. Otherwise the height is margin +
     * spaceMargin + every row's height + the image height. With margin 48, spaceMargin 16, rows of
     * 100 and 120 and an 800-pixel image, that is 48 + 16 + 220 + 800 = 1084. Drawing uses the
     * same total: the amount row, a shift of 48, shifts of 100 and 120 for the rows, then the
     * image at y = 16 below them.
     */
    private fun renderSummaryImage(): ByteArray {
        val imageBytes = summary?.backImage
        if (imageBytes != null) {
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            val margin = resources.getDimension(R.dimen.amount_row_height).toInt()
            val spaceMargin = resources.getDimension(R.dimen.space_margin).toInt()
            val amountRowSize = margin + spaceMargin
            val amountRow = createAmountRow(bitmap.width, margin)
            var fullHeight = amountRowSize
            val listRowItems = mutableListOf<View>()
            for (i in 0 until claimItemsAdapter.itemCount) {
                val paddingView = createItemView(i)
                // The width is forced to the receipt image width. An unspecified height lets each
                // row take the height its content needs.
                val widthSpec = MeasureSpec.makeMeasureSpec(bitmap.width, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                // Measure the padding view to wrap its content
                paddingView.measure(widthSpec, heightSpec)
                // A detached view is never laid out by a parent, so it needs a manual layout
                // before draw() will render at the measured size.
                paddingView.layout(0, 0, paddingView.measuredWidth, paddingView.measuredHeight)
                listRowItems.add(paddingView)
                fullHeight += paddingView.measuredHeight
            }

            fullHeight += bitmap.height
            // RGB_565 has no alpha channel, so the surface colour is filled in first to give the
            // whole image a solid background.
            val bitmapX = Bitmap.createBitmap(bitmap.width, fullHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas().apply {
                setBitmap(bitmapX)
            }
            canvas.drawColor(ContextCompat.getColor(requireContext(), R.color.surface))
            amountRow.measure(canvas.width, margin)
            amountRow.layout(spaceMargin, spaceMargin, canvas.width, margin)
            amountRow.draw(canvas)
            // Moves the origin down by the amount row height, so the first item row is drawn just
            // below it.
            canvas.translate(0f, margin.toFloat())
            // Each row is first styled for the image: the category title is recoloured and the
            // header view is hidden. No new measure or layout pass runs here, so the translate
            // after each draw uses the height measured earlier.
            listRowItems.onEach {
                val categoryTitle = it.findViewById<TextView>(R.id.category_title_tv)
                categoryTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.category_title))
                val headerView = it.findViewById<View>(R.id.header_view)
                headerView.visibility = View.GONE
                it.draw(canvas)
                canvas.translate(0f, it.measuredHeight.toFloat())
            }
            // Draw the receipt bitmap below the claim items
            canvas.drawBitmap(bitmap, 0f, spaceMargin.toFloat(), null)

            // Compress the final image to PNG
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 0 is ignored.
            bitmapX.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }
        return byteArrayOf()
    }

    /**
     * The flags below turn a null `summary` into false. A null claim type equals no category and
     * is in none of the lists.
     */
    private val isCommuter: Boolean
        get() = summary?.claimType == ClaimCategory.COMMUTER

    private val isDcClaim: Boolean
        get() = summary?.claimType in listOf(ClaimCategory.DC_PMB, ClaimCategory.DC_PMP)

    private val isHccr: Boolean
        get() = summary?.claimType == ClaimCategory.HCCR


    /**
     * Returns null when the activity intent has no extras, and false when the key is missing.
     * Callers compare the result with `== true`, so both cases act the same.
     */
    private fun isNavigateToSummary(): Boolean? {
        return requireActivity().intent.extras
            ?.getBoolean("isNavigateToSummary", false)
    }

    private val isHmr: Boolean
        get() = summary?.claimType == ClaimCategory.HMR

    private val isPayMe: Boolean
        get() = summary?.claimType == ClaimCategory.PAY_ME

    /**
     * Unlike isDcClaim and isPmpClaim, this flag reads the type from the nested claim, not from
     * `summary.claimType`.
     */
    private val isPmbClaim: Boolean
        get() = summary?.claim?.claimType in listOf(ClaimCategory.HC_PMB, ClaimCategory.DC_PMB)

    private val isPmpClaim: Boolean
        get() = summary?.claimType in listOf(ClaimCategory.DC_PMP, ClaimCategory.HC_PMP)

    /**
     * Also reads the nested claim's type. Several other flags and visibility checks below use it
     * to drop submit and review states.
     */
    private val isDeniedOrUnverified: Boolean
        get() = summary?.claim?.claimType in listOf(ClaimCategory.DENIED_TRANSACTION, ClaimCategory.UNVERIFIED_TRANSACTION)
    private val isWellness: Boolean
        get() = summary?.claim?.claimType == ClaimCategory.WELLNESS

    /**
     * Only the first matching branch runs, in this order: HCCR, Pay Me, HMR, then all others. The
     * result is one spannable string set into statusTv. For HCCR claims that fail the check below,
     * the status text stays empty.
     */
    private fun bindSummaryText() {
        val message = SpannableStringBuilder()
        when {
            isHccr  ->{
                // The unclaimed status appears only for claims that are not denied or unverified,
                // are not yet submitted and carry no receipt.
                if (!isDeniedOrUnverified && (summary==null||!summary!!.submitted) && summary?.verified != true) {
                    message.append(SpanFormatter.format(requireContext(), getString(R.string.status), getString(R.string.unclaimed_hcc), false))
                }
            }
            isPayMe  ->{
                // Builds four titled sections. Every section except the last passes true as
                // SpanFormatter's final argument. `summary!!` throws if no state is set.
                val subMessage = SpanFormatter.format(requireContext(),getString(R.string.next_steps), summary!!.paymentDetails?.instructions, true)
                subMessage.append(SpanFormatter.format(requireContext(),getString(R.string.estimated_date), getString(R.string.estimated_date_message), true))
                subMessage.append(SpanFormatter.format(requireContext(),getString(R.string.processing_status), getString(R.string.validation_processing), true))
                subMessage.append(SpanFormatter.format(requireContext(), getString(R.string.contact_info), getString(R.string.email_us_message), false))
                message.append(subMessage)
            }
            isHmr->{
                message.append(buildSentenceText())
            }
            else -> {

                // For PMP claims, each MessageInfo found in the state's items is added as its own
                // titled section, before the status line.
                if (isPmpClaim){
                    summary?.items?.filterIsInstance<MessageInfo>()?.forEach {
                        message.append(SpanFormatter.format(requireContext(), it.title, it.message, true))
                    }
                }
                message.append(
                    SpanFormatter.format(
                        requireContext(),
                        getString(R.string.status),
                        summary!!.statusMessage,
                        false
                    )
                )

            }
        }
        viewBinding.statusTv.text = message
    }

    /**
     * Adds a "status" title, then each sentence of the status message. The second argument is true
     * for every sentence but the last. The third is 1 for the first three sentences and 0 after
     * that. With five sentences the pairs are (true,1), (true,1), (true,1), (true,0), (false,0).
     * `range!!` throws when the status message is null.
     */
    private fun buildSentenceText():SpannableStringBuilder{
        val message = SpannableStringBuilder()
        message.append(SpanFormatter.formatTitle(requireContext(), getString(R.string.status)))
        val sentences = summary?.statusMessage?.let { splitSentences(it) }
        val range = sentences?.indices
        for (index in range!!) {
            message.append(
                SpanFormatter.formatSentence(
                    sentences!![index],
                    index < sentences.size - 1,
                    if (index < 3) 1 else 0
                )
            )
        }
        return message
    }

    private fun bindMapAndAddress() {
        // Only the first file path of the claim is used. Its spec decides whether a PDF page or a
        // bitmap is loaded.
        val spec = ImageSpecFactory.createSpecs(listOfNotNull(summary?.claim?.filesInfo?.filesPath?.firstOrNull()), true)[0]
        val imageSource = EncryptableFileSource(spec.path, spec.shared)

        val source: ImageRequest = if (spec is PdfPageSpec) {
            // A PDF page is requested at 100 by 100, using the page index from the spec.
            PdfPageRequest(imageSource, intArrayOf(100, 100), spec.pageIndex)
        } else {
            // Int.MAX_VALUE bounds with CENTER_INSIDE give the image no size limit from this side.
            // RGB_565 matches the format used for the summary image.
            ScaledBitmapRequest(imageSource, intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE), null,
                ImageScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565)
        }
        val imageLoader = ServiceLocator.get(ImageLoader::class.java)
        // When the loader returns null here, the image view is left unchanged by this method.
        // ThumbnailCallback is the other route back to this fragment.
        val bitmap = imageLoader.load(1, ThumbnailCallback(this), source)
        if (bitmap != null){
            viewBinding.receiptIv.setImageBitmap(bitmap)
        }
        viewBinding.receiptInfoTv.text = summary?.zipCode
        viewBinding.receiptIv.setOnClickListener{ onNextClick(it) }
    }

    private fun onNextClick(it: View) {
        presenter.onItemDetailsClicked()
    }

    /**
     * Only the positive button discards. Any button closes the dialog.
     */
    private fun onDiscardConfirmed(
        di: DialogInterface,
        i: Int
    ) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            presenter.onDiscardConfirmed()
        }
        di.dismiss()
    }

    private fun onSaveConfirmed(
        di: DialogInterface,
        i: Int
    ) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            presenter.onSubmitConfirmed()
        }
        di.dismiss()
    }

    /**
     * The button pressed is ignored. When the screen was opened with the isNavigateToSummary
     * extra, the activity is closed and the logged-in host is started. Otherwise the app goes to
     * the claims list.
     */
    private fun onLeaveConfirmed(
        di: DialogInterface,
        i: Int
    ) {
        if (isNavigateToSummary() == true) {
            requireActivity().finish()
            startLoggedInHost(false)
        } else {
            navController.navigate(R.id.claims_fragment)
        }
    }

    /**
     * Submits again only on the positive button.
     */
    private fun onRetryConfirmed(
        di: DialogInterface,
        i: Int
    ) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            presenter.onSubmitConfirmed()
        }
    }

    /**
     * Any button, including a negative one, ends in onCancelClicked.
     */
    private fun onDoneConfirmed(
        di: DialogInterface,
        i: Int
    ) {
        presenter.onCancelClicked()
    }
    /**
     * Holds the survey dialog from showSendFeedback. dismissDialog uses `!!`, so it may only be
     * called after a survey dialog has been shown.
     */
    private var dialog: AlertDialog? = null

    /**
     * The string passed in is not used. The note comes from the survey view and is an empty string
     * when the view or its text is null. It is written before the presenter call, so it is already
     * in the state when onSubmitFeedback runs.
     */
    private fun onFeedbackSubmitted(it: String) {
        summary?.note = feedbackView?.feedback ?: ""
        presenter.onSubmitFeedback()
    }


    /**
     * Sets both flags on each item in place before handing the list to the adapter. adjusted is
     * true unless the claim is denied or unverified. reviewed is also true only for wellness or
     * PMB claims. A normal PMB claim gets true/true, a normal other claim true/false, and a denied
     * wellness claim false/false. onCreateProofIfNeeded runs even when there are no items.
     */
    private fun refreshClaimItems() {
        val items = summary?.claim?.claimItemsInfo?.items
        if (items != null) {
            val isReviewed = (isWellness || isPmbClaim) && !isDeniedOrUnverified
            val isAdjusted = !isDeniedOrUnverified
            for (item in items) {
                item.adjusted = isAdjusted
                item.reviewed = isReviewed
            }
            claimItemsAdapter.replaceItems(items)
        }

        presenter.onCreateProofIfNeeded()
    }

    private fun onRetryClick() {
        presenter.onItemDetailsClicked()
    }

    private fun onFeedbackClick(it: View) {
        presenter.showSurveyIfNeeded()
    }

    private fun onAddPhotoClick(it: View) {
        presenter.onAddItemClicked()
    }

    private fun onEditDescriptionClick(it: View) {
        presenter.onEditItemClicked()
    }

    private fun onSubmitClick(it: View) {
        presenter.onSubmitClicked()
    }

    private fun onSaveClick(it: View) {
        presenter.onProofCreated()
    }

    /**
     * This is the only listener on actionBtn. For an HMR claim (viewState is `summary`), the
     * keyboard is hidden and the comment submission runs. Any other claim takes the plain submit
     * path.
     */
    private fun onHmrContinueClick(it: View) {
        if (viewState?.claim?.claimType == ClaimCategory.HMR) {
            hideKeyboard(headerLayout)
            presenter.onSubmitWithCommentClicked()
            return
        }

        presenter.onSubmitClicked()
    }

    /**
     * Runs on every resume of the summary back stack entry. It reads the noReceiptProvided value
     * that another screen left in the saved-state handle. A true value starts a submit. The key is
     * removed whether it was true or false, so one value triggers at most one submit.
     */
    private fun onResumeCheckPending(
        entry: NavBackStackEntry,
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (entry.savedStateHandle.contains("noReceiptProvided")) {
                if (entry.savedStateHandle.get<Boolean>("noReceiptProvided") == true) {
                    presenter.onSubmitClicked()
                }
                entry.savedStateHandle.remove<Boolean>("noReceiptProvided")
            }
        }
    }

    /**
     * The back stack entry can outlive this view, and initViews adds a new resume observer every
     * time the view is built. Removing the observer when the view lifecycle is destroyed stops
     * copies from piling up and submitting more than once.
     */
    private fun removeObserverOnDestroy(
        entry: NavBackStackEntry,
        observer: LifecycleEventObserver,
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            entry.lifecycle.removeObserver(observer)
        }
    }

    /**
     * Sends the header back button through the activity dispatcher, so it takes the same path as
     * system back, including the callback registered in onCreate while that callback is active.
     */
    private fun onBackClick(it: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * HMR shows the single-file text for 0 or 1 files and the multiple-files text for 2 or more.
     * The other continue types show "continue". Pay Me is checked on `summary.claimType`, while
     * the list check uses the nested claim's type. Every other claim shows "submit".
     */
    private fun updateActionButtonText() {
        val continueTypes = listOf(
            ClaimCategory.HCCR,
            ClaimCategory.HMR,
            ClaimCategory.UNVERIFIED_TRANSACTION,
            ClaimCategory.DENIED_TRANSACTION
        )
        if (summary?.claim?.claimType in continueTypes) {
            if (summary?.claim?.claimType == ClaimCategory.HMR) {
                val fileCount = viewState?.claim?.filesInfo?.filesPath?.size ?: 0
                viewBinding.actionBtn.text =
                    if (fileCount < 2) getString(R.string.hmr_submit_single) else getString(R.string.hmr_submit_multiple)
                return
            }
            viewBinding.actionBtn.text = getString(R.string.summary_action_continue)
            return
        }
        if (isPayMe) {
            viewBinding.actionBtn.text = getString(R.string.summary_action_pay_me)
            return
        }
        viewBinding.actionBtn.text = getString(R.string.summary_action_submit)
    }

    /**
     * Adds up the item amounts as a Double and formats the total with the dollar_sign string.
     * Items of 12.5 and 7.25 give 19.75. Null or empty items give 0.0. The row is wrapped in a new
     * LinearLayout that the image code measures and draws.
     */
    private fun createAmountRow(width: Int, height: Int): LinearLayout {
        val parent = LinearLayout(context)
        val view = View.inflate(context, R.layout.layout_amount_row, null)
        view.layoutParams = RelativeLayout.LayoutParams(width, height)
        val claimView = view.findViewById<TextView>(R.id.claim_name_tv)
        claimView.text = summary?.claim?.paymentInfo?.name
        var world = 0.0
        summary?.claim?.claimItemsInfo?.items?.forEach {
            world += it.amount
        }
        val amountTextView = view.findViewById<TextView>(R.id.amount_tv)

        amountTextView.text = String.format(resources.getString(R.string.dollar_sign), world)
        parent.addView(view)
        return parent
    }

    override fun showWarning() {
        feedbackView?.showWarning()
    }

    /**
     * Title and message come from the state's service location. Any button ends in the cancel path
     * through onDoneConfirmed.
     */
    override fun showMessageDialog() {
        dialogCreator.showSimpleDialog(
            requireContext(),
            summary?.serviceLocation?.title,
            summary?.serviceLocation?.message,
            null,
            { di, i -> onDoneConfirmed(di, i) },
            false
        )
    }

    override fun setSurveyRating(surveyRating: Int) {
        feedbackView?.setSurveyRating(surveyRating)
    }

    override fun navigateToSubmitSuccess() {
        navigateIfCurrent(R.id.summary_fragment, R.id.action_summary_to_submit_success)
    }

    override fun navigateToHome() {
        navController.navigate(R.id.home_fragment)
    }

    override fun navigateToEdit() {
        navigateIfCurrent(R.id.summary_fragment, R.id.action_summary_to_edit)
    }

    override fun onViewReady(view: View) {
        presenter.showResult(this)
    }

    /**
     * The resume observer is registered on the back stack entry, and the cleanup observer on the
     * view lifecycle. The category blocks below run in sequence, so a later block can hide a view
     * an earlier one showed. submitBtn, for example, is hidden by the PMP, commuter, HCCR, HMR,
     * Pay Me and denied checks. The button text and status text are set last.
     */
    override fun initViews(view: View) {

        val entry = navController.getBackStackEntry(R.id.summary_fragment)
        val observer =
            LifecycleEventObserver { owner, event -> onResumeCheckPending(entry, owner, event) }
        entry.lifecycle.addObserver(observer)

        val destroyObserver = LifecycleEventObserver { owner, event ->
            removeObserverOnDestroy(
                entry,
                observer,
                owner,
                event
            )
        }
        viewLifecycleOwner.lifecycle.addObserver(destroyObserver)

        headerLayout.apply {
            visibility=View.VISIBLE
            setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
            setTitle(summary?.receiptNumberText ?: "")
        }
        headerLayout.leftTv.setOnClickListener { onBackClick(it) }

        viewBinding.claimItemsRv.layoutManager = LinearLayoutManager(context)
        // `summary?.claim!!` throws when the state has no claim, so the state must hold a claim
        // before the views are built.
        viewBinding.claimSummaryView.bind(summary?.claimType, summary?.claim!!) { onRetryClick() }


        if (isDcClaim) {
            viewBinding.saveUpdateBtn.visibility = View.VISIBLE
            viewBinding.saveUpdateBtn.text =
                getString(
                    if (summary?.claim?.isUrgent == true) R.string.add_record_edit_warning else R.string.save_update
                )
            viewBinding.saveUpdateBtn.setOnClickListener{ onSaveClick(it) }
        }

        if (isPmpClaim) {
            viewBinding.providerInfoView.visibility = View.VISIBLE
            val paymentInfo = summary?.claim?.paymentInfo
            if (paymentInfo!=null)viewBinding.providerInfoView.setup(paymentInfo)
            viewBinding.submitBtn.visibility = View.GONE
        } else {
            viewBinding.submitBtn.setOnClickListener{ onSubmitClick(it) }
        }
        if (isCommuter) {
            viewBinding.commuterMonthTv.visibility = View.VISIBLE
            viewBinding.submitBtn.visibility = View.GONE
            viewBinding.claimItemsRv.visibility = View.GONE
            // The month text is built from ownerInfo with the "MMMM yyyy" pattern. The status part
            // depends on whether the state is still loading.
            val monthText = summary?.claim?.ownerInfo?.let { DateUtils.formatDate(it, "MMMM yyyy") }
            val status =
                if (summary?.loading == true) getString(R.string.status_submitting) + " " + getString(R.string.total_claim)
                else getString(R.string.status_saved) + " " + getString(R.string.total_claim)
            viewBinding.commuterMonthTv.text = "$monthText $status"
        }


        // The adapter must exist before refreshClaimItems, which calls replaceItems on it. The
        // action listener is attached afterwards.
        val adapter = SimpleAdapter()
        claimItemsAdapter = adapter
        adapter.setViewHolderFactory(ItemsSummaryViewHolder.Factory())
        refreshClaimItems()
        adapter.setPayload(object : ItemsSummaryViewHolder.ItemActionListener {
            override fun onInfoClick(position: Int, item: ClaimItemInfo) {
                showItemInfoDialog(item)
            }

            // Both item actions store the row position in `summary.step` before calling the
            // presenter, which is how the presenter learns which item was chosen.
            override fun onEditClick(position: Int, item: ClaimItemInfo) {
                summary?.step = position
                presenter.onDeleteItemConfirmed()
            }

            override fun onActionClick(position: Int, item: ClaimItemInfo) {
                summary?.step = position
                presenter.onEditItemClicked()
            }
        })
        viewBinding.claimItemsRv.adapter = claimItemsAdapter

        // The feedback button needs a ready state. The preview and add-photo views need a verified
        // state. Pay Me hides feedback and add-photo again further down, whatever these values
        // are.
        viewBinding.feedbackBtn.isVisible = summary?.ready == true
        viewBinding.receiptPreviewLabel.isVisible = summary?.verified == true
        viewBinding.addPhotoBtn.isVisible = summary?.verified == true
        viewBinding.receiptPreviewLayout.isVisible = summary?.verified == true

        if (isHccr) {
            viewBinding.submitBtn.visibility = View.GONE
            viewBinding.claimItemsRv.visibility = View.GONE
        }

        if (isHmr) {
            viewBinding.claimInfoLayout.visibility = View.GONE
            viewBinding.submitBtn.visibility = View.GONE
            viewBinding.hmrDescriptionLayout.visibility = View.VISIBLE
            viewBinding.hmrEnterDescriptionEt.visibility = View.VISIBLE
            viewBinding.hmrDescriptionLayout.hint = getString(R.string.description).uppercase(Locale.US)
            // A shared string holder that starts empty. It is given to TextChangeWatcher together
            // with the maximum length and this fragment.
            val holder = Ref.ObjectRef<String>()
            holder.element = ""
            val maxLength = resources.getInteger(R.integer.description_max_length)
            viewBinding.hmrEnterDescriptionEt.addTextChangedListener(TextChangeWatcher(maxLength, holder, this))
            // The length filter caps typed input at the same maximum the watcher receives. The
            // regex filter is applied alongside it.
            val filters = arrayOf(
                RegexInputFilter("[^a-zA-Z0-9/:;&@\"'#%=_~<>, \\Q\\\$^*+?.|(){}[]-\\E]"),
                InputFilter.LengthFilter(maxLength)
            )
            viewBinding.hmrEnterDescriptionEt.filters = filters
            viewBinding.hmrEnterDescriptionEt.inputType = UiHelper.impl.descriptionInputType()
            UiHelper.impl.disableCopyPaste(viewBinding.hmrEnterDescriptionEt)
            viewBinding.hmrEditDescriptionBtn.visibility = View.VISIBLE
            viewBinding.hmrEditDescriptionBtn.setOnClickListener{ onEditDescriptionClick(it) }
        }
        if (isPayMe) {
            viewBinding.claimSummaryView.visibility = View.GONE
            viewBinding.submitBtn.visibility = View.GONE
            viewBinding.feedbackBtn.visibility = View.GONE
            viewBinding.addPhotoBtn.visibility = View.GONE
            viewBinding.claimItemsRv.visibility = View.GONE
            viewBinding.paymentDetailsView.visibility = View.VISIBLE
            summary!!.paymentDetails?.let { viewBinding.paymentDetailsView.setup(it) }
        }
        // Denied or unverified claims never show the submit button, whatever the earlier blocks
        // did.
        if (isDeniedOrUnverified) viewBinding.submitBtn.visibility = View.GONE
        viewBinding.feedbackBtn.setOnClickListener{ onFeedbackClick(it) }
        viewBinding.addPhotoBtn.setOnClickListener{ onAddPhotoClick(it) }

        viewBinding.actionBtn.setOnClickListener{ onHmrContinueClick(it) }
        updateActionButtonText()
        bindSummaryText()
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun showDiscardDialog() {
        dialogCreator.showNonCancelableDialog(
            requireContext(),
            getString(R.string.discard_dialog),
            getString(R.string.discard_confirm),
            getString(R.string.dg_discard),
            getString(R.string.cancel),
            { di, i -> onDiscardConfirmed(di, i) }
        )
    }

    /**
     * Reuses the discard dialog title. Only the positive button, labelled save changes, continues
     * to submit.
     */
    override fun showSaveConfirm() {
        dialogCreator.showNonCancelableDialog(
            requireContext(),
            getString(R.string.discard_dialog),
            getString(R.string.save_message),
            getString(R.string.save_changes),
            getString(R.string.cancel),
            { di, i -> onSaveConfirmed(
                di,
                i
            ) }
        )
    }

    /**
     * The positive label depends on showViewClaims. The handler takes the same action whichever
     * button is pressed.
     */
    override fun showLeaveConfirm() {
        dialogCreator.showAlertDialog(
            requireContext(),
            summary?.leaveMessage?.title,
            summary?.leaveMessage?.message,
            if (summary?.leaveMessage?.showViewClaims == true) getString(R.string.view_claims) else getString(R.string.close),
            null,
            { di, i -> onLeaveConfirmed(
                di,
                i
            ) },
            false
        )
    }

    override fun navigateToClaims() {
        navController.navigate(R.id.claims_fragment)
    }

    override fun showBannerMessage() {
        viewBinding.bannerTv.text = getString(R.string.banner_message)
        viewBinding.bannerTv.visibility = View.VISIBLE
    }

    override fun navigateToPayment() {
        navController.navigate(R.id.payment_fragment)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSummaryBinding = FragmentSummaryBinding::inflate
    override fun getScreenName(): String = "Summary Screen"

    /**
     * The receipt image is loaded only for verified states. Otherwise the preview is just hidden.
     */
    override fun refreshSummary() {
        viewBinding.receiptPreviewLayout.isVisible = summary?.verified == true
        if (summary?.verified==true) {
            bindMapAndAddress()
        }
    }

    override fun showOkDialog() {
        dialogCreator.showOkDialog(
            requireContext(),
            getString(R.string.new_feature),
            getString(R.string.upload_photo_only_feature),
            null,
            null
        )
    }
    override fun getLayoutResId(): Int = R.layout.fragment_summary

    override fun refreshSummaryView() {
        viewBinding.claimSummaryView.update(summary?.claimType, summary?.claim!!)
        refreshClaimItems()
    }

    /**
     * The image has to be stored in frontImage before the presenter submits. It is an empty array
     * when the state has no back image.
     */
    override fun submitSummary() {
        summary?.frontImage = renderSummaryImage()
        presenter.onSubmitConfirmed()
    }

    override fun navigateToReceipt() {
        // The gallery shows the claim's images; a claim with none (as a need-receipt claim) goes to the receipts step to add one.
        navigateIfCurrent(R.id.summary_fragment, if (summary?.verified == true) R.id.action_summary_to_receipt else R.id.action_summary_to_edit)
    }

    /**
     * The loading indicator follows the state's saved flag, not its loading flag.
     */
    override fun updateLoading() {
        setLoadingVisible(summary?.saved == true)
    }

    /**
     * `account!!` throws when the state has no account.
     */
    override fun showError() {
        dialogCreator.showErrorDialog(
            requireContext(),
            summary?.account!!,
            createMaintenanceDismissListener(),
            null,
            null
        )
    }

    override fun showReceiptHint() {
        viewBinding.bannerTv.text = getString(R.string.upload_receipt_hint)
        viewBinding.bannerTv.visibility = View.VISIBLE
    }

    override fun showPhotoHint() {
        viewBinding.bannerTv.text = getString(R.string.upload_photo_hint)
        viewBinding.bannerTv.visibility = View.VISIBLE
    }

    override fun showAddressHint() {
        viewBinding.bannerTv.text = getString(R.string.upload_address_hint)
        viewBinding.bannerTv.visibility = View.VISIBLE

    }

    /**
     * Mirrors onLeaveConfirmed: when the screen was opened by the activity extra, the whole
     * activity closes. Otherwise one navigation level is popped.
     */
    override fun goBack() {
        if (isNavigateToSummary()==true) requireActivity().finish()
        else navController.navigateUp()
    }

    override fun navigateToSettings() {
        navController.navigate(R.id.settings_fragment)
    }

    override fun bindSummaryViewCallback() {
        viewBinding.claimSummaryView.setOnRetryClick { onRetryClick() }
    }

    fun isLoginRequired() = true
    override fun navigateToCheckout() {
        navigateIfCurrent(R.id.summary_fragment, R.id.action_summary_to_checkout)
    }

    override fun showConfirmCancel() {
        dialogCreator.showOkDialog(
            requireContext(), getString(R.string.description), getString(R.string.missing_details_message) + "\n\n" + getString(
                R.string.missing_details_steps
            ) + "\n\n" + getString(
                R.string.missing_details_note
            ), null, null
        )
    }

    /**
     * A verified state gets a general retry. Otherwise the message names the item as step + 1, so
     * step 0 reads as item 1. Only the positive button resubmits.
     */
    override fun showRetryPrompt() {
        val message: String?
        val positiveText: String
        val negativeText: String
        if (summary?.verified == true) {
            message = getString(R.string.retry_message)
            positiveText = getString(R.string.retry)
            negativeText = getString(R.string.cancel)
        } else {
            message = String.format(getString(R.string.retry_item_message), summary?.step?.plus(1))
            positiveText = getString(R.string.retry_item)
            negativeText = getString(R.string.cancel)
        }
        dialogCreator.showDialog(
            requireContext(), getString(R.string.retry_title), message, positiveText, negativeText
        ) { di, i -> onRetryConfirmed(di, i) }
    }

    /**
     * A rating selection goes to the presenter at once. The view is kept so the typed feedback can
     * be read when the dialog submits. The dialog is kept for dismissDialog.
     */
    override fun showSendFeedback() {
        val view = SurveyRatingView(requireContext(), object : RatingSelectionListener {
            override fun onRatingSelected(rating: Int) {
                presenter.onSurveyRatingSelected(rating)
            }
        })
        feedbackView = view
        dialog = dialogCreator.showExpeditedSurveyDialog(requireContext(), feedbackView!!)
        { onFeedbackSubmitted(it) }
    }

    override fun hideFeedback() {
        feedbackView?.hideWarning()
    }

    override fun showToast() {
        Toast.makeText(requireContext(), getString(R.string.rating_success), Toast.LENGTH_LONG)
            .show()
    }

    override fun dismissDialog() {
        dialog!!.dismiss()
    }

    /**
     * The button is enabled and coloured as active only when a state exists and its agreed flag is
     * set. Otherwise it is disabled with the disabled colours.
     */
    override fun updateSubmitButton() {
        val isAgreed = summary != null && summary!!.agreed
        val enabledColor = if (isAgreed) {
            R.color.surface
        } else {
            R.color.text_disabled
        }
        val buttonColor = if (isAgreed) {
            R.color.button_enabled
        } else {
            R.color.button_disabled
        }
        viewBinding.actionBtn.isEnabled = !(summary == null || !summary!!.agreed)
        viewBinding.actionBtn.setBackgroundColor(requireContext().getColor(buttonColor))
        viewBinding.actionBtn.setTextColor(requireContext().getColor(enabledColor))
    }

    /**
     * Starts from a new, empty state. When a state was saved under VIEW_STATE_KEY, it replaces the
     * new one and is marked busy.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        summary = SubmitFlowState()
        if (savedInstanceState != null) {
            val key = VIEW_STATE_KEY
            if (savedInstanceState.containsKey(key)) {
                val restored = savedInstanceState.getSerializable(key) as SubmitFlowState?
                summary = restored
                restored!!.busy = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so system back reaches
        // presenter.onBackClicked only while this fragment is alive.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackClicked()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onResume() {
        super.onResume()
        // Clears any fixed orientation, and checks on every resume whether the survey should be
        // shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        presenter.showSurveyIfNeeded()
    }
}
