/*
 * Decides which on-device checks a captured document needs: passports get MRZ extraction only, and
 * every other type gets an empty array.
 */
package com.ixsafen.android.sdk.capture.validation;

import com.ixsafen.android.sdk.capture.DocumentType;
import com.ixsafen.android.sdk.capture.utils.CountryCode;
import com.ixsafen.api.client.data.DocSide;

import caldebex.module.contact.private_.NullChecks;

public class RealTimeBackgroundDocumentValidationsManager implements OnDeviceDocumentValidationsManager {
   @Override
   public OnDeviceValidationType[] getRequiredValidations(DocumentType documentType, CountryCode code, DocSide side) {
      NullChecks.checkParameterNotNull(documentType, "documentType");
      // Country code and side are ignored here, and a new array is built on each call.
      return documentType == DocumentType.PASSPORT ? new OnDeviceValidationType[]{OnDeviceValidationType.MRZ_EXTRACTION} : new OnDeviceValidationType[0];
   }
}
