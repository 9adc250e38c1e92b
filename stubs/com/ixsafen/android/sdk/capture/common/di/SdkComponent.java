// Stands in for the Ixsafen capture SDK's object graph (its Dagger component): what the capture
// screens take from it.
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementPresenter;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessOverlayPresenter;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer;
import com.ixsafen.android.sdk.capture.validation.PostCaptureDocumentValidationsManager;
import com.ixsafen.android.sdk.capture.validation.RealTimeDocumentValidationsManager;

/**
 * Each accessor returns one object of the capture graph, which DaggerSdkComponent implements by
 * calling its matching provider.
 */
public interface SdkComponent {
    IxsafenPresenter ixsafenPresenter();

    AnalyticsInteractor analyticsInteractor();

    PermissionsManagementPresenter permissionsManagementPresenter();

    LivenessOverlayPresenter livenessOverlayPresenter();

    OnDeviceValidationTransformer onDeviceValidationTransformer();

    PostCaptureDocumentValidationsManager postCaptureDocumentValidationsManager();

    RealTimeDocumentValidationsManager realTimeDocumentValidationsManager();

    IxsafenApiService ixsafenApiService();
}
