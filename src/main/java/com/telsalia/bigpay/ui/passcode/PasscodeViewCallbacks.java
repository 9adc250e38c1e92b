/*
 * View contract for a passcode entry screen, on top of NetworkView: it sets the title and
 * messages, and fills digit indicators one index at a time. It also toggles the keypad, progress,
 * loading, biometrics and the forgot link, and reports lock-out, passcode errors, success or a
 * cleared entry.
 */
package com.telsalia.bigpay.ui.passcode;

import com.telsalia.bigpay.ui.errorhandling.NetworkView;

import navigation.LinkSuccessResult;

public interface PasscodeViewCallbacks extends NetworkView {

    void setTitle(int titleLabel);

    void showMessage(int message);

    /**
     * Filled marks whether the indicator at the given index shows as entered.
     */
    void showDigitState(int index, boolean filled);

    void setKeypadEnabled(boolean enabled);

    void setProgressVisible(boolean visible);

    void setBiometricEnabled(boolean biometricEnabled);

    void showAccountLocked(LinkSuccessResult error);

    void showPasscodeError(LinkSuccessResult error);

    void showForgotLink();

    void hideForgotLink();

    void showKeypad();

    void hideKeypad();

    void setLoading(boolean loading);

    void showSuccess();

    void clearPasscode();
}
