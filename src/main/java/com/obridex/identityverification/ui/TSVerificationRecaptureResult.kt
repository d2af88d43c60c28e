/*
 * Shows the recapture screen, whose button passes this activity to
 * TSIdentityVerification.recapture. The screen stays open until a local FINISH_ACTIVITY broadcast,
 * such as the one sent from the failed screen, closes it. The receiver registered in onCreate is
 * removed in onDestroy, and back presses are ignored.
 */
package com.obridex.identityverification.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obridex.identityverification.TSIdentityVerification
import com.obridex.idv.R

class TSVerificationRecaptureResult : AppCompatActivity() {
    private lateinit var broadcastReceiver: BroadcastReceiver

    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_s_verification_recapture_result)

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "FINISH_ACTIVITY") {
                    finish()
                }
            }
        }
        // All screens registered for this action finish on one broadcast, so a single button press
        // elsewhere closes this screen together with the others.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("FINISH_ACTIVITY"))

        val button = findViewById<Button>(R.id.recapture_button)
        button?.setOnClickListener {
            TSIdentityVerification.recapture(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }
}
