package com.telsalia.bigpay.ui.passcode.forgot.deprecated;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import account.SignUpSession;
import api.ApiErrors;
import api.PasscodeApi;
import mvp.BasePresenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The older forgot-passcode flow (still reached from the blocked-passcode screen): the user proves
 * themselves with their date of birth and the phone they just proved; then a new passcode is set.
 * A wrong date asks again, an expired phone proof ends the flow, and too many wrong dates block the
 * passcode for a while. The screen hears of the outcome while subscribed.
 */
@Deprecated
public class ForgotPasscodePresenter extends BasePresenter<ForgotPasscodeViewCallbacks, ForgotPasscodeRouter> {

    private static final String CODE_DOB_INCORRECT = "DOB_INCORRECT";
    private static final String CODE_OTP_TOKEN_EXPIRED = "OTP_TOKEN_EXPIRED";
    private static final int HTTP_LOCKED = 423;

    private final PasscodeApi api;
    private final SignUpSession session;

    @Inject
    public ForgotPasscodePresenter(PasscodeApi api, SignUpSession session) {
        this.api = api;
        this.session = session;
    }

    /** The screen (its router too) hears of the check's outcome while it is started. */
    public void subscribe(ForgotPasscodeRouter router) {
        attachRouter(router);
    }

    public void unsubscribe(ForgotPasscodeRouter router) {
        detachRouter(router);
    }

    /** Checks the date of birth typed (yyyy-MM-dd; empty when none was picked). */
    public void submitDateOfBirth(String dateOfBirth) {
        ForgotPasscodeViewCallbacks screen = getView();
        if (dateOfBirth == null || dateOfBirth.isEmpty()) {
            if (screen != null) screen.showIncorrectDobDialog();
            return;
        }
        if (screen != null) screen.showProgress(true);
        Map<String, String> body = new HashMap<>();
        body.put("dateOfBirth", dateOfBirth);
        String token = session.getOtpToken();
        body.put("otpToken", token == null ? "" : token);
        api.verifyDateOfBirth(body).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, String>> call, @NonNull Response<Map<String, String>> response) {
                ForgotPasscodeViewCallbacks current = getView();
                if (current != null) current.showProgress(false);
                ForgotPasscodeRouter router = getRouter();
                if (response.isSuccessful()) {
                    if (router != null) router.goToPasscode();
                    return;
                }
                HttpException error = new HttpException(response);
                String code = ApiErrors.codeOf(error);
                if (response.code() == HTTP_LOCKED) {
                    if (router != null) router.goToBlockedRestore();
                } else if (CODE_OTP_TOKEN_EXPIRED.equals(code)) {
                    if (current != null) current.showTokenExpiredDialog();
                } else if (CODE_DOB_INCORRECT.equals(code)) {
                    if (current != null) current.showIncorrectDobDialog();
                } else if (current != null) {
                    current.showError(current.getServerErrorMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, String>> call, @NonNull Throwable error) {
                ForgotPasscodeViewCallbacks current = getView();
                if (current == null) return;
                current.showProgress(false);
                current.showError(current.getNetworkErrorMessage());
            }
        });
    }
}
