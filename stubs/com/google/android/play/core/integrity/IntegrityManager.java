// Stand-in for Play Integrity's com.google.android.play.core.integrity.IntegrityManager. No Play
// Integrity service can attest this device, so the token it hands out carries the request's nonce
// and package with verdicts that recognise neither device nor app (what the service answers for
// a device it cannot vouch for); a server checking the verdict refuses it.
package com.google.android.play.core.integrity;

import android.content.Context;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegrityManager {
    /** Error codes of the real service. */
    public static final int NONCE_TOO_SHORT = -10;
    public static final int NONCE_IS_NOT_BASE64 = -13;
    public static final int CLOUD_PROJECT_NUMBER_IS_INVALID = -16;

    private final Context context;

    IntegrityManager(Context context) {
        this.context = context;
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        Long project = request.cloudProjectNumber();
        if (project != null && project <= 0) {
            return Tasks.forException(new IntegrityServiceException(CLOUD_PROJECT_NUMBER_IS_INVALID, "Cloud project number is invalid"));
        }
        byte[] nonce;
        try {
            nonce = Base64.decode(request.nonce(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new IntegrityServiceException(NONCE_IS_NOT_BASE64, "Nonce is not base64"));
        }
        if (nonce.length < 16) {
            return Tasks.forException(new IntegrityServiceException(NONCE_TOO_SHORT, "Nonce is too short"));
        }
        try {
            JSONObject payload = new JSONObject()
                    .put("requestDetails", new JSONObject()
                            .put("requestPackageName", context.getPackageName())
                            .put("nonce", request.nonce())
                            .put("timestampMillis", String.valueOf(System.currentTimeMillis())))
                    .put("appIntegrity", new JSONObject().put("appRecognitionVerdict", "UNEVALUATED"))
                    .put("deviceIntegrity", new JSONObject().put("deviceRecognitionVerdict", new JSONArray()))
                    .put("accountDetails", new JSONObject().put("appLicensingVerdict", "UNEVALUATED"));
            String token = Base64.encodeToString(payload.toString().getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return Tasks.forResult(new IntegrityTokenResponse(token));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return Tasks.forException(e);
        }
    }
}
