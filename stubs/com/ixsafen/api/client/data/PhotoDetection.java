// Stands in for the Ixsafen API client's PhotoDetection (the on-device checks sent with a photo).
package com.ixsafen.api.client.data;

import caldebex.module.contact.private_.FieldName;

public class PhotoDetection {
   @FieldName("is_lossless")
   private final Boolean isLossless;
   @FieldName("is_blurred")
   private final Boolean isBlurred;
   @FieldName("blur_score")
   private final String blurScore;
   @FieldName("blur_threshold")
   private final String blurThreshold;
   @FieldName("file_uri")
   private final String fileUri;

   public PhotoDetection(Boolean isLossless, Boolean isBlurred, String blurScore, String blurThreshold, String fileUri) {
      this.isLossless = isLossless;
      this.isBlurred = isBlurred;
      this.blurScore = blurScore;
      this.blurThreshold = blurThreshold;
      this.fileUri = fileUri;
   }
}
