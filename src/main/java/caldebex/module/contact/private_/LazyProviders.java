package caldebex.module.contact.private_;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * Dagger's Lazy over a provider, as generated factories hand lazily made dependencies on.
 */
public final class LazyProviders {
   private LazyProviders() {
   }

   /**
    * A Lazy that asks {@code provider} on its first get() only and answers that value from then
    * on, on any thread. The provider is not checked here: a null one fails at that first get().
    */
   public static <T> Lazy<T> lazy(Provider<T> provider) {
      return new Memo<>(provider);
   }

   private static final class Memo<T> implements Lazy<T> {
      private static final Object UNSET = new Object();

      private volatile Provider<T> provider;
      private volatile Object value = UNSET;

      Memo(Provider<T> provider) {
         this.provider = provider;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
         Object result = value;
         if (result == UNSET) {
            synchronized (this) {
               result = value;
               if (result == UNSET) {
                  result = provider.get();
                  value = result;
                  provider = null;
               }
            }
         }
         return (T) result;
      }
   }
}
