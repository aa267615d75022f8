package com.vallerel.naturephotoeditor.photoframe.activities

import android.content.Intent

/** Splash's move on: starts Home and closes the splash screen. */
class DelayedNavigation(private val splash: Splash) : Runnable {
    override fun run() {
        splash.startActivity(Intent(splash, HomeActivity::class.java))
        splash.finish()
    }
}
