/*
 * Handles an incoming NFC or link intent by asking NfcRouter what to do, based on whether the
 * service agreement was accepted and on the intent's action and URI parts. It forwards the same
 * intent to the splash or main screen, or does nothing, and closes itself either way.
 */
package com.belrorel.dwarflab.ui.activity.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belrorel.dwarflab.ui.activity.splash.SplashActivity
import unnamed.DeviceSettings
import unnamed.IntentRouter
import unnamed.NfcAction
import unnamed.NfcRouter

/**
 * NFC entry point: routes the incoming intent to the splash or main screen, then finishes.
 */
class NfcEntryActivity : Activity() {

    fun launchMain(source: Intent?) {
        // If IntentRouter yields no intent, nothing is started.
        val intent = IntentRouter.resolve(this, MainActivity::class.java, source) ?: return
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task, clearing the screens
        // above it and delivering the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    fun launchSplash(source: Intent?) {
        val intent = IntentRouter.resolve(this, SplashActivity::class.java, source) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val serviceAgreed = DeviceSettings.isServiceAgreementAgreed()
        val action = intent?.action
        val scheme = intent?.data?.scheme
        val host = intent?.data?.host
        val path = intent?.data?.path

        when (NfcRouter.route(serviceAgreed, action, scheme, host, path)) {
            NfcAction.PrivacyThenNfc -> launchSplash(intent)
            NfcAction.Main -> launchMain(intent)
            NfcAction.Ignore -> { /* no-op */ }
        }

        // Runs after every route, Ignore included, so this activity never stays on screen.
        finish()
    }
}
