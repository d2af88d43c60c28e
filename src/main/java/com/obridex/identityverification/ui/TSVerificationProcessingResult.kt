/*
 * Shows the processing screen until a local FINISH_ACTIVITY broadcast arrives, then closes itself.
 * The receiver is registered in onCreate and unregistered in onDestroy, so it listens only while
 * the activity exists; back presses are ignored.
 */
package com.obridex.identityverification.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obridex.idv.R

class TSVerificationProcessingResult : AppCompatActivity() {
    private lateinit var broadcastReceiver: BroadcastReceiver

    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_s_verification_processing_result)

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The filter already limits deliveries to this action; the safe call also covers a
                // null intent.
                if (intent?.action == "FINISH_ACTIVITY") {
                    finish()
                }
            }
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("FINISH_ACTIVITY"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the LocalBroadcastManager would keep a reference to the destroyed
        // activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }
}
