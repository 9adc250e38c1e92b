package caldebex.module.contact.private_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers of compiled Kotlin code (Kotlin's toMutableList).
 */
public final class ListHelpers {
   private ListHelpers() {
   }

   /**
    * A new mutable list holding the elements of {@code source} in order; later changes to either
    * list leave the other alone.
    */
   public static <T> List<T> copyList(Collection<? extends T> source) {
      return new ArrayList<>(source);
   }
}
