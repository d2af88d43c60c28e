/*
 * Exposes TSSmartUISystemManagerImp as the shared system manager instance.
 */
@file:JvmName("TSSmartUISystemManagerKt")

package com.obridex.identityverification.ui.smartui.manager

internal val smartUISystemManager: TSSmartUISystemManager = TSSmartUISystemManagerImp
