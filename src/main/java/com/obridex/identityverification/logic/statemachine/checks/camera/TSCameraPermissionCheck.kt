/*
 * Reports whether the app holds the Android camera permission, as a rules check that
 * TSRulesChecker can run.
 */
package com.obridex.identityverification.logic.statemachine.checks.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.obridex.identityverification.logic.statemachine.checks.ITSRulesChecker

internal class TSCameraPermissionCheck(private val context: Context) : ITSRulesChecker {
    class NullPointerException : RuntimeException()
    override fun checkValid(): Boolean {
        /**
         * checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so only a granted
         * camera permission yields true.
         */
        return PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.CAMERA)
    }
}
