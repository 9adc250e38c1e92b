/*
 * Callbacks the notification settings presenter uses to drive the screen. They cover the checked
 * state of four switches with an animation flag, subscriptions visibility, enabling the switches,
 * the disabled-notifications container, an update error, and navigation.
 */
package com.telsalia.bigpay.ui.settings.notification;

import sv.NavigationDestination;

import mvp.ViewCallbacks;

interface NotificationsViewCallback extends ViewCallbacks {

    void setPaymentReceivedChecked(boolean checked, boolean animated);

    void setPaymentSentChecked(boolean checked, boolean animated);

    void setLowBalanceChecked(boolean checked, boolean animated);

    void setSubscriptionsChecked(boolean checked, boolean animated);

    void setSubscriptionsVisible(boolean visible);

    void setSwitchesEnabled(boolean enabled);

    void setDisabledContainerVisible(boolean visible);

    void showUpdateError();

    void openSystemNotificationSettings();

    void navigateTo(NavigationDestination destination);

}
