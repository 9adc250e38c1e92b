package com.prinovo.sdk.core;

import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The claims of the host's token (a JWT): which organisation it is for, the API it may use, what
 * it is licensed for (its scopes) and when it expires. Read from the token's payload part.
 */
public final class SessionClaims {
    /** An empty claim set, in force while no session is prepared. */
    public static final SessionClaims NONE = new SessionClaims("", "", Collections.emptyList(), "", 0);

    private final String clientOrganizationId;
    private final String globalApiUrl;
    private final List<String> scopes;
    private final String tag;
    private final long expiresAtSec;

    public SessionClaims(String clientOrganizationId, String globalApiUrl, List<String> scopes, String tag, long expiresAtSec) {
        this.clientOrganizationId = clientOrganizationId;
        this.globalApiUrl = globalApiUrl;
        this.scopes = scopes;
        this.tag = tag;
        this.expiresAtSec = expiresAtSec;
    }

    public String getClientOrganizationId() { return clientOrganizationId; }
    public String getGlobalApiUrl() { return globalApiUrl; }
    public List<String> getScopes() { return scopes; }
    public String getTag() { return tag; }
    public long getExpiresAtSec() { return expiresAtSec; }

    public boolean isExpired(long nowMillis) {
        return expiresAtSec > 0 && nowMillis >= expiresAtSec * 1000;
    }

    /** Throws IllegalArgumentException when the token is not a JWT naming an API. */
    public static SessionClaims parse(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) throw new IllegalArgumentException("Malformed token");
        JSONObject payload;
        try {
            payload = new JSONObject(new String(Base64.decode(parts[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("Malformed token payload", e);
        }
        String apiUrl = payload.optString("apiUrl");
        if (apiUrl.isEmpty()) throw new IllegalArgumentException("Token names no API");
        while (apiUrl.endsWith("/")) apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
        List<String> scopes = new ArrayList<>();
        for (String s : payload.optString("scope").split(" ")) {
            if (!s.trim().isEmpty()) scopes.add(s.trim());
        }
        return new SessionClaims(payload.optString("clientOrganizationId"), apiUrl, scopes,
                payload.optString("tag"), payload.optLong("exp", 0));
    }
}
