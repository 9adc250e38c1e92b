/*
 * A stateless singleton that builds an API client from a token provider plus the config's base URL
 * and certificate-pinning key hashes.
 */
package com.ixsafen.android.sdk.capture.utils;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.api.client.ClientFactory;
import com.ixsafen.api.client.IxsafenAPI;
import com.ixsafen.api.client.token.TokenProvider;

import caldebex.module.contact.private_.NullChecks;

public final class IxsafenApiUtil {
   public static final IxsafenApiUtil INSTANCE = new IxsafenApiUtil();

   private IxsafenApiUtil() {
   }

   /**
    * Both arguments must be non-null. The config supplies the base URL and pinning hashes to
    * ClientFactory.create, and the result passes a not-null check before it is returned.
    */
   public static final IxsafenAPI createIxsafenApiClient(TokenProvider tokenProvider, IxsafenConfig ixsafenConfig) {
      NullChecks.checkParameterNotNull(tokenProvider, "tokenProvider");
      NullChecks.checkParameterNotNull(ixsafenConfig, "ixsafenConfig");
      IxsafenAPI api = ClientFactory.create(tokenProvider, ixsafenConfig.getBaseUrl(), ixsafenConfig.getApiCertificatePinningPKHashes());
      NullChecks.checkExpressionValueNotNull(api, "IxsafenAPIFactory.create(…rtificatePinningPKHashes)");
      return api;
   }
}
