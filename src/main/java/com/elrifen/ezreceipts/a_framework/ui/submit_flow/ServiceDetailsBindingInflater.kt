/*
 * Adapts the generated ServiceDetailsBinding inflate call to the function type that the
 * service-details screen uses to create its binding.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ServiceDetailsBinding

/**
 * Inflates the view binding of the service details screen.
 */
internal object ServiceDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ServiceDetailsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attached: Boolean
    ): ServiceDetailsBinding {
        // The not-null assertion throws if inflate returns null, so the screen never receives a
        // null binding.
        return ServiceDetailsBinding.inflate(inflater, parent, attached)!!
    }
}
