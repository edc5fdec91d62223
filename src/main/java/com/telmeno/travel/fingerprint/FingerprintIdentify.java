/*
 * Implements BaseFingerprint on the platform FingerprintManager. doIdentify starts an
 * authentication with a fresh CancellationSignal and turns the three system callbacks into the
 * base class's onSucceed, onNotMatch and onError. doCancelIdentify cancels that signal.
 */
package com.telmeno.travel.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.telmeno.travel.fingerprint.base.BaseFingerprint;

/**
 * 指纹识别：基于系统的 FingerprintManager
 */
public class FingerprintIdentify extends BaseFingerprint {

    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;

    public FingerprintIdentify(Context context) {
        // May be null when the device offers no fingerprint service; both check methods then
        // return false.
        mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareEnable() {
        try {
            return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected void doIdentify() {
        // Needs a non-null manager, which isHardwareEnable confirms; no crypto object is passed
        // and the flags are 0.
        mCancellationSignal = new CancellationSignal();
        mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                onNotMatch();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Temporary and permanent lockout both count as locked, so the base class can tell
                // a lockout apart from other errors.
                boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                onError(locked, errString == null ? null : errString.toString());
            }
        }, null);
    }

    @Override
    protected void doCancelIdentify() {
        if (mCancellationSignal != null) {
            // Cancelling makes the system report an error, which the base class drops because
            // cancelIdentify has already set its flag; nulling the signal makes a second cancel a
            // no-op.
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
