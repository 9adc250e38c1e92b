// Stands in for the Ixsafen API client's DeviceSystem (the phone's system sent with an upload).
package com.ixsafen.api.client.data;

import caldebex.module.contact.private_.FieldName;

public class DeviceSystem {
   @FieldName("os")
   private final String os;
   @FieldName("os_version")
   private final String osVersion;
   @FieldName("model")
   private final String model;

   public DeviceSystem(String os, String osVersion, String model) {
      this.os = os;
      this.osVersion = osVersion;
      this.model = model;
   }
}
