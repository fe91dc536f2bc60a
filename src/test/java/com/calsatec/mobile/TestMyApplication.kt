package com.calsatec.mobile

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The application of every test and of the README's start command: Robolectric takes a class named
 * "Test" + the manifest's application class when there is one. It does the part of process start
 * that Android does and Robolectric does not: each content provider that the manifest declares is
 * created before Application.onCreate (FacebookInitProvider initialises the Facebook SDK,
 * PicassoProvider hands Picasso its context).
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
