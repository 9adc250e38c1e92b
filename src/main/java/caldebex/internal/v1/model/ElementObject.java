/*
 * Named variant of ElementArray: a non-null name fixed at construction labels the same child list.
 */
package caldebex.internal.v1.model;

import caldebex.module.contact.private_.NullChecks;

public final class ElementObject extends ElementArray {
   private final String name;

   public final String getName() {
      return this.name;
   }

   public ElementObject(String name) {
      super();
      NullChecks.checkParameterIsNotNull(name, "name");
      this.name = name;
   }
}
