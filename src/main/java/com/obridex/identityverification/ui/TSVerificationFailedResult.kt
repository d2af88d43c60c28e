/*
 * Shows the failed-verification screen, whose button closes it and sends a local FINISH_ACTIVITY
 * broadcast so every screen registered for that action, such as the processing and recapture
 * screens, closes too.
 */
package com.obridex.identityverification.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obridex.idv.R

class TSVerificationFailedResult : AppCompatActivity() {
    /**
     * Back presses do nothing, leaving the button to close the screen.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_s_verification_failed_result)
        val button = findViewById<Button>(R.id.failed_button)
        button?.setOnClickListener {
            finish()
            val intent = Intent("FINISH_ACTIVITY")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }
}
