/*
 * Declares an empty RuntimeException subclass with no fields or message.
 */
package com.obridex.accountprotection.collection.configuration

class `TSRiskIDConfigurationManagerKt$await$1$Exception` : RuntimeException()
