/*
 * Runs the splash screen's startup handshake: it builds and stores a user agent string, reuses or
 * creates a stored device id and OS name, obtains an FCM token when none is stored, then calls the
 * init API with those three values. A response with result code 1 stores the returned access token
 * and, after a two-second delay, opens MainActivity and closes the splash. Any failure shows an
 * alert whose OK button finishes the activity. The network call and the timer share one
 * CompositeDisposable, created in onCreate and cleared in onDestroy, so their callbacks stop once
 * the activity is destroyed.
 */
package com.renrito.cuppingshop.activity.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity

import com.google.firebase.iid.FirebaseInstanceId
import com.renrito.cuppingshop.R
import com.renrito.cuppingshop.activity.MainActivity
import com.renrito.cuppingshop.network.ApiClient
import com.renrito.cuppingshop.network.api.ApiInit
import com.renrito.cuppingshop.network.response.BaseResponse
import com.renrito.cuppingshop.network.response.ResToken
import com.renrito.cuppingshop.util.DeviceUuidFactory
import com.renrito.cuppingshop.util.PreferencesUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ActSplash : AppCompatActivity() {
    /**
     * Set in onCreate before requestInit runs; the safe calls in requestInitApi and
     * startMainActivity depend on that.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_splash)

        mCompositeDisposable = CompositeDisposable()

        requestInit()
    }

    override fun onDestroy() {
        // clear disposes the pending request and the redirect timer so no callback touches a
        // destroyed activity; unlike dispose, it leaves the container usable.
        mCompositeDisposable?.clear()

        super.onDestroy()
    }

    private fun requestInit() {
        // userAgent
        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        // With versionName 1.2.0, versionCode 12 and Android 9 this gives Cupping-Biz/1.2.0 (app
        // package name; build:12; android 9).
        val userAgent = "Cupping-Biz/" +
                packageInfo.versionName +
                " (" + packageInfo.packageName + "; build:" + packageInfo.versionCode +
                "; android " + Build.VERSION.RELEASE + ")"

        // Rewritten on every launch, so the stored string matches the installed version and OS
        // release.
        PreferencesUtil.setPreferencesString(this, PreferencesUtil.USER_AGENT, userAgent)

        // device
        var deviceId: String? =
            PreferencesUtil.getPreferencesString(this, PreferencesUtil.DEVICE_ID)
        // The device id is generated once and persisted, so later launches send the same id for as
        // long as the preference survives.
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceUuidFactory(this).deviceId.toString()
            PreferencesUtil.setPreferencesString(this, PreferencesUtil.DEVICE_ID, deviceId)
        }

        // os
        var os: String? = PreferencesUtil.getPreferencesString(this, PreferencesUtil.OS)
        // The OS value is only ever set to android here; a value that is already stored is read
        // back and kept.
        if (os.isNullOrEmpty()) {
            os = "android"
            PreferencesUtil.setPreferencesString(this, PreferencesUtil.OS, os)
        }

        var fcmToken: String? =
            PreferencesUtil.getPreferencesString(this, PreferencesUtil.FCM_TOKEN)
        // The init API is called only after a token is available; a failed token request shows
        // the init failed alert. When the result has no token, an empty string is stored, which
        // fails this check on the next launch and triggers a new request.
        if (fcmToken.isNullOrEmpty()) {
            // The listener runs asynchronously, so requestInitApi is reached from inside it rather
            // than after the if block.
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
                fcmToken = result?.token ?: ""
                PreferencesUtil.setPreferencesString(
                    this,
                    PreferencesUtil.FCM_TOKEN,
                    fcmToken
                )

                requestInitApi(deviceId, os, fcmToken)
            }.addOnFailureListener { e ->
                showAlert(getString(R.string.init_failed), e.message ?: "App init failed")
            }
        } else {
            requestInitApi(deviceId, os, fcmToken)
        }
    }

    private fun requestInitApi(deviceId: String, os: String, token: String) {
        mCompositeDisposable?.add(
            ApiClient.client.create(ApiInit::class.java)
                .init(deviceId, os, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BaseResponse<ResToken>>() {
                    override fun onNext(response: BaseResponse<ResToken>) {
                        // Only result code 1 counts as success; a null result or any other code
                        // shows the alert with the server's message or a fixed fallback.
                        if (response.result?.code == 1) {
                            // A successful response without a token stores an empty string and
                            // still proceeds to the main screen.
                            val value: String = response.data?.token ?: ""
                            PreferencesUtil.setPreferencesString(
                                this@ActSplash,
                                PreferencesUtil.TOKEN,
                                value
                            )

                            startMainActivity()
                        } else {
                            showAlert(
                                getString(R.string.init_failed),
                                response.result?.message ?: "App init failed."
                            )
                        }
                    }

                    // Network and parsing errors arrive here and use the exception message,
                    // falling back to fixed text when it is null.
                    override fun onError(e: Throwable) {
                        showAlert(getString(R.string.init_failed), e.message ?: "App init failed")
                    }

                    override fun onComplete() {}
                })
        )
    }

    private fun startMainActivity() {
        // The two-second timer keeps the splash visible after a successful init; because it is in
        // the composite, leaving the screen early cancels the redirect.
        mCompositeDisposable?.add(
            Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val intent = Intent(this@ActSplash, MainActivity::class.java)
                    // CLEAR_TOP removes activities above an existing MainActivity in the task
                    // instead of stacking another copy on top.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Extras the splash was started with are forwarded, so MainActivity receives
                    // the same launch data.
                    if (getIntent().extras != null) {
                        intent.putExtras(getIntent().extras!!)
                    }
                    startActivity(intent)
                    // Finishing removes the splash from the back stack, so Back from MainActivity
                    // does not return to it.
                    finish()
                }
        )
    }

    /**
     * OK finishes the activity; Cancel, or touching outside the dialog since it is cancelable,
     * only dismisses the dialog and leaves the splash screen open.
     */
    private fun showAlert(title: String, msg: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ -> finish() }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialogInterface, _ -> dialogInterface.cancel() }
            .show()
    }
}
