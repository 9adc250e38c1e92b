package com.telsalia.bigpay.ui.signup.unsupported;

import androidx.annotation.NonNull;

import com.telsalia.bigpay.model.network.request.LocationNotificationData;

import java.util.Map;

import javax.inject.Inject;

import api.SignUpApi;
import mvp.BasePresenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A country BigPay does not serve yet: the user leaves their e-mail to be told once it opens
 * there; once the server took it, the "we will notify you" screen follows. The screen hears of
 * the outcome only while it is subscribed.
 */
public class UnsupportedLocationPresenter extends BasePresenter<UnsupportedLocationViewCallbacks, UnsupportedLocationRouter> {

    private final SignUpApi api;
    private boolean subscribed;

    @Inject
    public UnsupportedLocationPresenter(SignUpApi api) {
        this.api = api;
    }

    /** The screen hears of the request's outcome while it is started. */
    public void subscribe(UnsupportedLocationViewCallbacks view) {
        subscribed = true;
    }

    public void unsubscribe(UnsupportedLocationViewCallbacks view) {
        subscribed = false;
    }

    /** Leaves [email] to be told when BigPay opens in the country [countryCode] (empty when not known). */
    public void submitEmail(String email, String countryCode) {
        UnsupportedLocationViewCallbacks screen = getView();
        if (screen != null) screen.showProgress(true);
        LocationNotificationData body = new LocationNotificationData(email.trim(), countryCode == null ? "" : countryCode);
        api.notifyWhenAvailable(body).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, String>> call, @NonNull Response<Map<String, String>> response) {
                if (!subscribed) return;
                UnsupportedLocationViewCallbacks current = getView();
                if (current != null) current.showProgress(false);
                if (response.isSuccessful()) {
                    UnsupportedLocationRouter router = getRouter();
                    if (router != null) router.openNotifyMe();
                } else if (current != null) {
                    current.showError(current.getServerErrorMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, String>> call, @NonNull Throwable error) {
                if (!subscribed) return;
                UnsupportedLocationViewCallbacks current = getView();
                if (current == null) return;
                current.showProgress(false);
                current.showError(current.getNetworkErrorMessage());
            }
        });
    }
}
