package com.obridex.identityverification.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obridex.idv.R

internal class TSVerificationCompletionResult : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.t_s_verification_completed_result)

        // Find the button inside the layout
        findViewById<android.view.View>(R.id.result_button).let {
            (it as android.widget.Button).setOnClickListener {
                // Create an Intent to send a local broadcast
                val intent = android.content.Intent("FINISH_ACTIVITY")
                // Send the broadcast
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                finish()
            }
        }
    }
}
