/*
 * Wraps one validity flag, set through the constructor and tagged with the key valid.
 */
package com.ixsafen.api.client.data;

import caldebex.module.contact.private_.FieldName;

public class DocumentValidationWarning {
   @FieldName("valid")
   private boolean isValid;

   public DocumentValidationWarning(boolean isValid) {
      this.isValid = isValid;
   }

   public boolean isValid() {
      return this.isValid;
   }
}
