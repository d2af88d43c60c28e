package com.obridex.accountprotection

/**
 * The actions TSAccountProtectionExtension exposes; callers test them for the interfaces they
 * need (e.g. StopSDKInterface).
 */
interface TSAccountProtectionExtensionInterface
