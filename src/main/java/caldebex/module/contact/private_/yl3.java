package caldebex.module.contact.private_;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Map helpers of compiled Kotlin code (Kotlin's mapOf).
 */
public final class yl3 {
   private yl3() {
   }

   /**
    * A map of the given pairs in order; a key given twice keeps its last value.
    */
   @SafeVarargs
   public static <K, V> Map<K, V> e(Pair<? extends K, ? extends V>... pairs) {
      Map<K, V> map = new LinkedHashMap<>();
      for (Pair<? extends K, ? extends V> pair : pairs) {
         map.put(pair.getFirst(), pair.getSecond());
      }
      return map;
   }
}
