/*
 * Exposes the notification manager singleton under its base type.
 */
@file:JvmName("TSIDVSmartUINotificationManagerKt")

package com.obridex.identityverification.ui.smartui.manager

internal val smartUINotificationManager: TSIDVSmartUINotificationManager = TSIDVSmartUINotificationManagerImpl
