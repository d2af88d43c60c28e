/*
 * Contract for fragments that accept a new screen state and expose that state's class.
 */
package com.obridex.identityverification.ui.fragments

import androidx.annotation.Keep
import com.obridex.identityverification.logic.TSScreenState

@Keep
internal interface IUpdatingContent<SCREEN_STATE : TSScreenState> {
    val screenStateType: Class<SCREEN_STATE>
    fun updateContent(screenState: SCREEN_STATE)
}
