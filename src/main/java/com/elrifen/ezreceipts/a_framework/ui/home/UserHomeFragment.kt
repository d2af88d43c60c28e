package com.elrifen.ezreceipts.a_framework.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentUserHomeBinding
import com.elrifen.ezreceipts.ui.activity.ClaimDetailsActivity
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity
import app.claim.ClaimPresenter
import app.phone.UiHelper
import app.claim.MarketplaceCarouselItemInfo
import app.ui.adapters.MarketplaceCarouselAdapter
import app.claim.Transaction2
import app.claim.UserHomeState
import javax.inject.Inject

/**
 * The home dashboard: balances of the user's plans, the marketplace banner and carousel from the
 * feature flags, the card purchases that need a receipt and the recent claims. It is the view
 * (ClaimPresenter) its presenter fills through the state (getModel).
 */
class UserHomeFragment : BaseFragment<FragmentUserHomeBinding>(), ClaimPresenter {

	@Inject
	lateinit var presenter: UserHomePresenterContract

	private var state: UserHomeState? = null

	/** The carousel item on the current page; tapping the carousel opens its link. */
	private var selectedMarketplaceItem: MarketplaceCarouselItemInfo? = null

	/** The page callback registered on the carousel for its current items. */
	private var marketplaceCarouselPageListener: MarketplaceCarouselPageListener? = null

	private val marketplaceCarouselViewPager: ViewPager2
		get() = requireBinding().marketplaceCarousel

	// region Data
	object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserHomeBinding? {
		override fun invoke(
			inflater: LayoutInflater,
			container: ViewGroup?,
			attachToParent: Boolean,
		): FragmentUserHomeBinding? {
			return try {
				FragmentUserHomeBinding.inflate(inflater, container, attachToParent)
			} catch (_: BindingInflaterException) {
				null
			}
		}
	}
	// endregion Data

	// region Views
	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserHomeBinding? {
		return BindingInflater
	}

	override fun getLayoutResId(): Int = R.layout.fragment_user_home

	override fun getScreenName(): String = "Home Screen"

	override fun getViewState(): UserHomeState? = state

	override fun getModel(): UserHomeState = state ?: UserHomeState().also { state = it }

	override fun onRestoreState(savedInstanceState: Bundle?) {
		// The saved state is not restored: the dashboard is loaded afresh.
		state = UserHomeState()
	}

	override fun initViews(view: View) {
		val binding = requireBinding()
		binding.headerLayout.setTitle(getString(R.string.home_title))
		binding.viewAllClaimsButton.setOnClickListener {
			startActivity(Intent(requireContext(), ClaimsAndActivity::class.java))
		}
		// The logged-in graph's claim-type chooser and settings hub are reached from home.
		binding.submitClaimButton.setOnClickListener { navigateIfCurrent(R.id.defaultLoggedInDestination, R.id.torsaBexChooser) }
		binding.settingsButton.setOnClickListener { navigateIfCurrent(R.id.defaultLoggedInDestination, R.id.settings_fragment) }
		binding.marketplaceCarousel.setOnClickListener {
			selectedMarketplaceItem?.let { openUrl(it.destinationUrl) }
		}
	}

	override fun initData() {
		presenter.attachView(this)
	}

	override fun releaseViews() {
		presenter.detachView()
	}

	private fun rowText(text: String): TextView = TextView(requireContext()).apply { setText(text) }

	/** Balances and the marketplace (sections, headline, products). */
	override fun onShow() {
		val binding = viewBinding ?: return
		val model = getModel()
		binding.greetingText.text = if (model.keyword.isEmpty()) "" else getString(R.string.home_greeting, model.keyword)
		binding.balancesList.removeAllViews()
		model.sections?.filterIsInstance<EnrolledPlan2>()?.filter { !it.locked }?.forEach { plan ->
			binding.balancesList.addView(rowText(getString(R.string.home_balance_row, plan.label, plan.availableBalance)))
		}
		val banner = model.headline
		binding.marketplaceBanner.text = banner
		binding.marketplaceBanner.visibility = if (banner.isNullOrEmpty()) View.GONE else View.VISIBLE
		setupMarketplaceCarousel(model.products.filterIsInstance<MarketplaceCarouselItemInfo>())
	}

	private fun setupMarketplaceCarousel(items: List<MarketplaceCarouselItemInfo>) {
		val pager = requireBinding().marketplaceCarousel
		marketplaceCarouselPageListener?.let { pager.unregisterOnPageChangeCallback(it) }
		marketplaceCarouselPageListener = null
		pager.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
		// settings: the carousel's own adapter (photo per item); a tapped item is the selected one,
		// whose link the carousel's click opens.
		pager.adapter = MarketplaceCarouselAdapter(items) {
			onMarketplaceItemSelected(it)
			pager.performClick()
		}
		if (items.isNotEmpty()) {
			val recyclerView = pager.getChildAt(0) as RecyclerView
			val listener = MarketplaceCarouselPageListener(items, recyclerView, pager.width, pager.width)
			marketplaceCarouselPageListener = listener
			pager.registerOnPageChangeCallback(listener)
			selectedMarketplaceItem = items[0]
		}
	}

	private fun onCarouselPageSelected(position: Int) {
		getModel().position = position
	}

	private fun onMarketplaceItemSelected(item: MarketplaceCarouselItemInfo) {
		selectedMarketplaceItem = item
	}

	/** Loading started or ended (loading). */
	override fun onStart() {
		super.onStart()
		viewBinding?.loadingIndicator?.visibility = if (state?.loading == true) View.VISIBLE else View.GONE
	}

	/** The card purchases that need a receipt (timestamp holds their count). */
	override fun onDetach() {
		super.onDetach()
		val binding = viewBinding ?: return
		val count = getModel().timestamp
		binding.needReceiptsText.text = getString(R.string.home_need_receipts, count.toInt())
		binding.needReceiptsText.visibility = if (count > 0) View.VISIBLE else View.GONE
	}

	/** A request failed: the server's message (promotion) or the screen's own. */
	override fun onValidate() {
		val binding = viewBinding ?: return
		binding.errorText.text = getModel().promotion?.message ?: getString(R.string.home_load_error)
		binding.errorText.visibility = View.VISIBLE
	}

	/** The recent claims (items); a tap opens the claim's details. */
	override fun onErrorShown() {
		val binding = viewBinding ?: return
		binding.recentClaimsList.removeAllViews()
		val claims = getModel().items.filterIsInstance<Transaction2>()
		claims.forEach { claim ->
			val row = rowText(getString(R.string.home_claim_row, claim.transactionServiceDescription, claim.amount, claim.transactionStatus).split(", ").filter { it.isNotBlank() }.joinToString(", "))
			row.setOnClickListener {
				startActivity(Intent(requireContext(), ClaimDetailsActivity::class.java)
					.putExtra("transaction", TransactionTranslator.translate(claim)))
			}
			binding.recentClaimsList.addView(row)
		}
		binding.recentClaimsEmpty.visibility = if (claims.isEmpty()) View.VISIBLE else View.GONE
	}

	/** A claim the user sent is still in process. */
	override fun onPrint() {
		viewBinding?.claimInProcessText?.visibility = View.VISIBLE
	}

	/** A scheduled update: load the dashboard again. */
	override fun onLoad() {
		presenter.loadHome()
	}

	override fun onRefresh() {
		presenter.loadHome()
	}

	// Events of the view contract the home screen does not raise.
	override fun onPageSelected(position: Int) {}
	override fun onResumeScreen() {}
	override fun onStopScreen() {}
	override fun onCreateScreen() {}
	override fun onBackPressed() {}
	override fun onSubmit() {}
	override fun onCancel() {}
	override fun onConfirm() {}
	/** The invitation to rate the app: rating opens the store. */
	override fun onOpen() {
		AlertDialog.Builder(requireContext())
			.setTitle(R.string.home_rate_app_title)
			.setMessage(R.string.home_rate_app_message)
			.setPositiveButton(R.string.home_rate_app_yes) { _, _ ->
				presenter.onRateTheAppAnswer("YES")
				UiHelper.impl.openStore(requireContext())
			}
			.setNegativeButton(R.string.home_rate_app_no) { _, _ -> presenter.onRateTheAppAnswer("NO") }
			.show()
	}
	override fun onClose() {}
	override fun onRetry() {}
	override fun onSelect() {}
	override fun onDismiss() {}
	override fun onReset() {}
	override fun onNext() {}
	override fun onAttach() {}
	override fun onSave() {}
	override fun onEdit() {}
	override fun onDelete() {}
	override fun onAccept() {}
	override fun onDecline() {}
	override fun onShare() {}
	override fun onRefreshed() {}
	override fun onSubmitted() {}
	override fun onCompleted() {}
	override fun onFailed() {}
	override fun onHide() {}
	// endregion Views

	// region User Interactions

	/**
	 * Shifts the carousel's recycler view while scrolling towards and resting on the last page.
	 */
	inner class MarketplaceCarouselPageListener(
		private val items: List<MarketplaceCarouselItemInfo>,
		private val recyclerView: RecyclerView,
		private val carouselWidth: Int,
		private val itemWidth: Int,
	) : ViewPager2.OnPageChangeCallback() {
		/**
		 * Index of the last page; -1 for an empty list, which no position matches.
		 */
		private val endOfCarousel = items.size - 1

		override fun onPageScrolled(
			position: Int,
			positionOffset: Float,
			positionOffsetPixels: Int,
		) {
			// Only the drag between the second-to-last and last page shifts the list, in step with
			// the offset. E.g. carouselWidth 1000, itemWidth 800 and offset 0.5 give a shift of
			// 100.
			if (position == endOfCarousel - 1) {
				recyclerView.setTranslationX((carouselWidth - itemWidth) * positionOffset)
			} else {
				recyclerView.setTranslationX(0F)
			}
		}

		override fun onPageScrollStateChanged(state: Int) {
			if (state == ViewPager2.SCROLL_STATE_IDLE) {
				try {
					// Stopped moving, reset translation based on position
					val position = marketplaceCarouselViewPager.getCurrentItem()
					// Once idle, the last page rests at the full shift and any other page at 0,
					// clearing a partial shift left by a drag that snapped back.
					if (position == endOfCarousel) {
						recyclerView.setTranslationX((carouselWidth - itemWidth).toFloat())
					} else {
						recyclerView.setTranslationX(0F)
					}
				} catch (_: SetupMarketplaceCarouselException) {

				}
			}
		}

		override fun onPageSelected(position: Int) {
			onCarouselPageSelected(position)
			onMarketplaceItemSelected(items[position])
		}
	}
	// endregion User Interactions

	class ConfigViewException : RuntimeException()
	class BindingInflaterException : RuntimeException()

	class SendFeedbackException : RuntimeException()
	class SetupMarketplaceCarouselException : RuntimeException()
}
