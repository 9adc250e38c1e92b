package com.telsalia.bigpay.ui.signup.location;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import config.CurrencyConfig;
import mvp.BasePresenter;
import util.ValueFormatter;

/**
 * Where the user lives, at the start of sign-up: a region BigPay serves becomes the app's region
 * (its server, currency and rules) and sign-up goes on to the phone number; any other country
 * leads to the "not available yet" screen. The screen hears of the outcome while subscribed.
 */
public class SelectLocationPresenter extends BasePresenter<SelectLocationViewCallbacks, SelectLocationRouter> {

    /** The regions BigPay serves. */
    static final List<String> SUPPORTED_REGIONS = Arrays.asList("MY", "SG");

    private final Context context;
    private boolean subscribed;

    @Inject
    public SelectLocationPresenter(Context context) {
        this.context = context;
    }

    public void subscribe(SelectLocationViewCallbacks view) {
        subscribed = true;
    }

    public void unsubscribe(SelectLocationViewCallbacks view) {
        subscribed = false;
    }

    /** The country named [location] (in English, as the picker gives it) was chosen. */
    public void setLocation(String location) {
        SelectLocationRouter router = getRouter();
        if (!subscribed || router == null) return;
        String code = ValueFormatter.toCountryCode(location);
        if (code != null && SUPPORTED_REGIONS.contains(code)) {
            CurrencyConfig.getInstance().setCountry(code, context);
            router.openPhoneNumber();
        } else {
            router.openUnsupportedLocation(code == null ? "" : code);
        }
    }
}
