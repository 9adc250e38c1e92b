package com.telsalia.bigpay.ui.settings.security;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.telsalia.bigpay.app.BigPayApp;
import com.telsalia.bigpay.app.LockManager;

import javax.inject.Inject;

import mvp.BasePresenter;

/**
 * The security settings: the passcode, and whether a fingerprint may unlock the app. The switch
 * shows only on a phone with a fingerprint reader; switching it on needs a fingerprint enrolled in
 * the phone's settings, else the user is sent to set one up and the switch stays off.
 */
public class SecurityPresenter extends BasePresenter<SecurityViewCallback, SecurityRouter> {

    private final Context context;

    @Inject
    public SecurityPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(SecurityViewCallback view) {
        super.attachView(view);
        boolean hasReader = hasFingerprintReader();
        view.setFingerprintVisible(hasReader);
        view.setFingerprintEnabled(hasReader);
        view.setSwitchChecked(hasReader && lockManager().isFingerprintEnabled(), false);
    }

    public void openPasscode() {
        SecurityRouter router = getRouter();
        if (router != null) {
            router.openPasscodeScreen();
        }
    }

    /** The user asked to switch fingerprint unlock on ([enable]) or off. */
    public void onFingerprintToggled(boolean enable) {
        SecurityViewCallback view = getView();
        if (enable && !hasEnrolledFingerprint()) {
            if (view != null) {
                view.setSwitchChecked(false, true);
                view.showFingerprintSetupDialog();
            }
            return;
        }
        lockManager().setFingerprintEnabled(enable);
        if (view != null) {
            view.setSwitchChecked(enable, true);
        }
    }

    private LockManager lockManager() {
        return BigPayApp.from(context).lockManager;
    }

    private FingerprintManager fingerprintManager() {
        return context.getSystemService(FingerprintManager.class);
    }

    private boolean hasFingerprintReader() {
        FingerprintManager manager = fingerprintManager();
        return manager != null && manager.isHardwareDetected();
    }

    private boolean hasEnrolledFingerprint() {
        FingerprintManager manager = fingerprintManager();
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
