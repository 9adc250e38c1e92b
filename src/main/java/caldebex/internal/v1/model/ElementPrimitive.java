/*
 * A leaf element holding one string value, which may be null and can be replaced later; the
 * exception constructor stores formatted error text instead.
 */
package caldebex.internal.v1.model;

import caldebex.module.contact.private_.Formats;
import caldebex.module.contact.private_.NullChecks;

import java.util.Arrays;

public final class ElementPrimitive extends ElementBase {
   private String value;

   public final String getValue() {
      return this.value;
   }

   public final void setValue(String value) {
      this.value = value;
   }

   public ElementPrimitive(String value) {
      super();
      this.value = value;
   }

   public ElementPrimitive(Exception ex) {
      super();
      NullChecks.checkParameterIsNotNull(ex, "ex");
      Formats formats = Formats.INSTANCE;
      // Example: a message of "timeout" yields "EXTRACTING ERROR : timeout", and a null message
      // yields "EXTRACTING ERROR : null", because %s prints null as that word.
      String format = "EXTRACTING ERROR : %s";
      Object[] args = new Object[]{ex.getMessage()};
      String formatted = String.format(format, Arrays.copyOf(args, args.length));
      NullChecks.checkExpressionValueNotNull(formatted, "java.lang.String.format(format, *args)");
      this.value = formatted;
   }
}
