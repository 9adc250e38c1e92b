/*
 * Navigation contract for the passcode screen, from opening the next screen with login and
 * set-passcode flags to home, pay, the biometric prompt, errors and finishing.
 */
package com.telsalia.bigpay.ui.passcode;

import navigation.NextScreen;

import mvp.BaseRouter;

public interface PasscodeRouter extends BaseRouter {
    void openNextScreen(NextScreen nextScreen, boolean isLogin, boolean shouldSetPasscode);

    void goBack();

    void showForgotPasscode();

    void goToHome();

    void goToPay();

    void finishPasscode();

    void showBiometricPrompt();

    void showError();
}
