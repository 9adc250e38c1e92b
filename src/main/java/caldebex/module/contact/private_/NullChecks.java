package caldebex.module.contact.private_;

/**
 * Null checks that compiled Kotlin code places on parameters and on values of platform calls.
 */
public final class NullChecks {
   private NullChecks() {
   }

   public static void checkParameterNotNull(Object value, String paramName) {
      if (value == null) {
         throw new NullPointerException("Parameter specified as non-null is null: " + callerName() + ", parameter " + paramName);
      }
   }

   public static void checkParameterIsNotNull(Object value, String paramName) {
      checkParameterNotNull(value, paramName);
   }

   public static void checkExpressionValueNotNull(Object value, String expression) {
      if (value == null) {
         throw new IllegalStateException(expression + " must not be null");
      }
   }

   private static String callerName() {
      StackTraceElement[] trace = Thread.currentThread().getStackTrace();
      // [0] getStackTrace, [1] callerName, [2] the check, then possibly the alias, then the caller.
      for (int i = 2; i < trace.length; i++) {
         if (!trace[i].getClassName().equals(NullChecks.class.getName())) {
            return "method " + trace[i].getClassName() + "." + trace[i].getMethodName();
         }
      }
      return "method <unknown>";
   }
}
