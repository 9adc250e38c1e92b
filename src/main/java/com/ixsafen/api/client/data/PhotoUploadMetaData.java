/*
 * Groups on-device photo processing results with device system info; the constructor packs the
 * lossless, blur and file-URI arguments into one PhotoDetection.
 */
package com.ixsafen.api.client.data;

import caldebex.module.contact.private_.FieldName;

public class PhotoUploadMetaData {
   @FieldName("device_processing_result")
   private PhotoDetection photoDetection;
   /**
    * Package-private with no getter, unlike photoDetection; stored as passed, so it may be null.
    */
   @FieldName("system")
   DeviceSystem deviceSystem;

   public PhotoUploadMetaData(Boolean isLossless, Boolean isBlurred, String blurScore, String blurThreshold, DeviceSystem deviceSystem, String fileUri) {
      this.photoDetection = new PhotoDetection(isLossless, isBlurred, blurScore, blurThreshold, fileUri);
      this.deviceSystem = deviceSystem;
   }

   public PhotoDetection getPhotoDetection() {
      return this.photoDetection;
   }
}
