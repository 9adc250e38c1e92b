/*
 * Screen updates the security presenter can request: fingerprint switch state and visibility, the
 * setup dialog, and links.
 */
package com.telsalia.bigpay.ui.settings.security;

import navigation.Link;

import mvp.ViewCallbacks;

interface SecurityViewCallback extends ViewCallbacks {

    void setFingerprintEnabled(boolean isEnabled);

    void showFingerprintSetupDialog();

    void setFingerprintVisible(boolean visible);

    void openLink(Link link);

    void setSwitchChecked(boolean isChecked, boolean setCheckedOnly);
}
