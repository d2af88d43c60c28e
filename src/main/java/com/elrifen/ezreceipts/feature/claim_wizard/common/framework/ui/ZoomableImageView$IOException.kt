/*
 * Declares an open unchecked exception with no message or cause, for subclasses to extend.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui

open class `ZoomableImageView$IOException` : RuntimeException()
