/*
 * Calls the terms-details presenter makes on its view: page HTML, title and progress.
 */
package com.telsalia.bigpay.ui.settings.terms.details;

import com.telsalia.bigpay.ui.errorhandling.NetworkView;

public interface TcDetailsViewCallback extends NetworkView {

  void showHtml(String html);

  void setToolbarTitle(String screenTitle);

  void showProgress(boolean show);
}
