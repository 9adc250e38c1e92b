package caldebex.module.contact.private_;

/**
 * The receiver that compiled Kotlin code passes for String.format calls (Kotlin's String
 * companion object); the formatting itself is java.lang.String.format.
 */
public final class Formats {
   public static final Formats INSTANCE = new Formats();

   private Formats() {
   }
}
