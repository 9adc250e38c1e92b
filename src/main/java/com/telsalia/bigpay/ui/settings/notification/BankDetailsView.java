/*
 * Keeps the last settings the server returned in settings, plus a busy flag that allows one
 * request at a time. Every request goes through send(), and its answer comes back through
 * answered() on the main thread. show() pushes a settings object onto the four switches.
 * updateSwitchesEnabled() unlocks them only once settings are known, nothing is in flight and the
 * system lets the app post notifications.
 */
package com.telsalia.bigpay.ui.settings.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.NotificationSettingsApi;
import api.NotificationSettingsApi.NotificationSettings;
import config.CurrencyConfig;

import javax.inject.Inject;

import mvp.BasePresenter;
import mvp.BaseRouter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notification settings: which pushes the user gets, kept on the server. The switches work
 * once the user's choice is loaded and while the phone lets the app notify at all; when it does
 * not, the screen says so and offers the phone's settings. A tap asks the server to flip that one
 * kind; a failed change leaves the switch as it was and says so. Subscription reminders exist in
 * Malaysia only.
 */
public class BankDetailsView extends BasePresenter<NotificationsViewCallback, BaseRouter> {

    /**
     * Keys naming each kind of notification; flip() passes one to isOn() and into the Change sent
     * to the server.
     */
    static final String PAYMENT_RECEIVED = "paymentReceived";
    static final String PAYMENT_SENT = "paymentSent";
    static final String LOW_BALANCE = "lowBalance";
    static final String SUBSCRIPTIONS_DUE = "subscriptionsDue";

    private final NotificationSettingsApi api;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Null until the first successful answer; a failed request keeps the previous value.
     */
    private NotificationSettings settings;
    private boolean busy;

    @Inject
    public BankDetailsView(NotificationSettingsApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public void attachView(NotificationsViewCallback view) {
        super.attachView(view);
        view.setDisabledContainerVisible(!systemAllowsNotifications());
        view.setSubscriptionsVisible("MY".equals(CurrencyConfig.country()));
        // A view attached again after the load reuses the settings without a request; one attached
        // while the load is running waits for it.
        if (settings != null) {
            show(settings, false);
        } else if (!busy) {
            send(api.getSettings());
        }
        updateSwitchesEnabled();
    }

    public void onPaymentReceivedClicked() {
        flip(PAYMENT_RECEIVED);
    }

    public void onPaymentSentClicked() {
        flip(PAYMENT_SENT);
    }

    public void onLowBalanceClicked() {
        flip(LOW_BALANCE);
    }

    public void onSubscriptionsClicked() {
        flip(SUBSCRIPTIONS_DUE);
    }

    public void onTurnOnNotificationsClicked() {
        NotificationsViewCallback view = getView();
        if (view != null) {
            view.openSystemNotificationSettings();
        }
    }

    private void flip(String kind) {
        if (settings == null || busy) {
            // The tap reached a switch whose state is not known yet: it shows the last known state.
            show(settings, false);
            return;
        }
        // Asks for the opposite of the last known state: if payment received is on, the Change
        // carries PAYMENT_RECEIVED with false.
        send(api.update(new NotificationSettingsApi.Change(kind, !isOn(settings, kind))));
    }

    private void send(Call<NotificationSettings> call) {
        busy = true;
        updateSwitchesEnabled();
        call.enqueue(new Callback<NotificationSettings>() {
            @Override
            public void onResponse(Call<NotificationSettings> call, Response<NotificationSettings> response) {
                NotificationSettings answer = response.isSuccessful() ? response.body() : null;
                // A response outside the successful range becomes null, the same as a failed call;
                // both reach answered() through the main looper.
                main.post(() -> answered(answer));
            }

            @Override
            public void onFailure(Call<NotificationSettings> call, Throwable t) {
                main.post(() -> answered(null));
            }
        });
    }

    private void answered(NotificationSettings answer) {
        busy = false;
        if (answer != null) {
            settings = answer;
            show(answer, true);
        } else {
            // Puts the switches back to the last known state, undoing the tapped switch's change.
            // If the first load failed there is nothing to show, the switches stay disabled, and a
            // later attach retries.
            show(settings, false);
            NotificationsViewCallback view = getView();
            if (view != null) {
                view.showUpdateError();
            }
        }
        updateSwitchesEnabled();
    }

    private void show(NotificationSettings shown, boolean animated) {
        NotificationsViewCallback view = getView();
        // Skipped when no view is attached or nothing has loaded yet.
        if (view == null || shown == null) {
            return;
        }
        view.setPaymentReceivedChecked(shown.getPaymentReceived(), animated);
        view.setPaymentSentChecked(shown.getPaymentSent(), animated);
        view.setLowBalanceChecked(shown.getLowBalance(), animated);
        view.setSubscriptionsChecked(shown.getSubscriptionsDue(), animated);
    }

    private void updateSwitchesEnabled() {
        NotificationsViewCallback view = getView();
        if (view != null) {
            view.setSwitchesEnabled(settings != null && !busy && systemAllowsNotifications());
        }
    }

    private boolean systemAllowsNotifications() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Without a NotificationManager the system is taken to allow notifications, so the
        // switches are not locked for that reason.
        return manager == null || manager.areNotificationsEnabled();
    }

    private static boolean isOn(NotificationSettings settings, String kind) {
        switch (kind) {
            case PAYMENT_RECEIVED:
                return settings.getPaymentReceived();
            case PAYMENT_SENT:
                return settings.getPaymentSent();
            case LOW_BALANCE:
                return settings.getLowBalance();
            // Any key other than the first three, including SUBSCRIPTIONS_DUE, reads the
            // subscriptions flag.
            default:
                return settings.getSubscriptionsDue();
        }
    }
}
