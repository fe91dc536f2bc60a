// Stand-in for Play Feature Delivery's session status codes, written from this app's callers
// (SplashActivity), with only the states it reads.
package com.google.android.play.core.splitinstall.model

object SplitInstallSessionStatus {
    const val INSTALLED = 5
    const val FAILED = 6
}
