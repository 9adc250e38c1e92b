/*
 * Declares a boolean permission query and a check that may throw IllegalAccessException.
 */
package caldebex.internal.v1.contract;

public interface IPermissionHelper {
   boolean isPermissionGranted(String permission);

   void throwIfPermissionDenied(String permission) throws IllegalAccessException;
}
