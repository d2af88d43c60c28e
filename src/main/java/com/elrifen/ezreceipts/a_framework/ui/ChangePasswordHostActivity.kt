/*
 * Sets the change-password layout as content, catching and discarding this class's own HostError
 * if either onCreate step throws it.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.os.Bundle
import com.elrifen.ezreceipts.R

class ChangePasswordHostActivity : HostActivity() {
    class HostError : RuntimeException()

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_host_change_password)
        } catch (e: HostError) {}
    }
}
