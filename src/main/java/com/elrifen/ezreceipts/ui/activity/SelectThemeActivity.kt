/*
 * Shows a screen with light, dark and system theme radio buttons. refreshView marks the current
 * night mode and then listens for changes. A choice calls the matching theme use case and closes
 * the screen.
 */
package com.elrifen.ezreceipts.ui.activity

import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import usecase.AppThemeUseCase
import javax.inject.Inject

class SelectThemeActivity : BaseHeaderActivity() {

	@Inject lateinit var appThemeUseCase: AppThemeUseCase;

	private lateinit var themeRadioGroup: RadioGroup

	override fun initViews(savedInstanceState: Bundle?) {
		super.initViews(savedInstanceState)
		headerLayout.let {
			it.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
			it.setMode(HeaderLinearLayout.Mode.TOP)
		}

		// Throws if the layout has no view with this id, so initContentView must set the layout
		// first.
		themeRadioGroup = requireViewById(ResourceIds.theme_radio_group)
	}

	override fun initContentView() {
		setContentView(LayoutIds.activity_select_theme)
	}

	override fun getTitleText(): String? {
		return getString(StringResources.select_theme_title)
	}

	override fun closeScreen() {
		super.closeScreen()
		finish()
	}

	override fun refreshView() {
		// Removing the listener first keeps the programmatic check below from calling
		// onThemeChecked, which would apply a theme and close the screen.
		themeRadioGroup.setOnCheckedChangeListener(null)

		when(AppCompatDelegate.getDefaultNightMode()) {
			AppCompatDelegate.MODE_NIGHT_NO -> themeRadioGroup.check(ResourceIds.theme_light)
			AppCompatDelegate.MODE_NIGHT_YES -> themeRadioGroup.check(ResourceIds.theme_dark)
			else -> themeRadioGroup.check(ResourceIds.theme_system)
		}

		themeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
			onThemeChecked(group, checkedId)
		}
	}

	private fun onThemeChecked(group: RadioGroup, checkedId: Int) {
		// An unrecognised id changes no theme, but the screen still closes.
		when(checkedId) {
			ResourceIds.theme_light -> appThemeUseCase.setLightTheme()
			ResourceIds.theme_dark -> appThemeUseCase.setDarkTheme()
			ResourceIds.theme_system -> appThemeUseCase.setSystemTheme()
		}

		closeScreen()
	}
}
