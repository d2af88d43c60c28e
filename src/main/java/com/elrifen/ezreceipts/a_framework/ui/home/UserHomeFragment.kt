package com.elrifen.ezreceipts.a_framework.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentUserHomeBinding
import app.claim.MarketplaceCarouselItemInfo

class UserHomeFragment : BaseFragment<FragmentUserHomeBinding>() {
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
