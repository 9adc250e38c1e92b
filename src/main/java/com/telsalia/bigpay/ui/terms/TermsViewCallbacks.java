/*
 * View contract for the terms screen: loading state and terms HTML.
 */
package com.telsalia.bigpay.ui.terms;

import com.telsalia.bigpay.ui.errorhandling.NetworkView;

public interface TermsViewCallbacks extends NetworkView {

    void loadTerms(String terms);

    void setLoading(boolean loading);

}
