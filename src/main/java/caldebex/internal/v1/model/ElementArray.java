/*
 * Holds an ordered, growable list of child elements and turns raw strings, exceptions and string
 * suppliers into ElementPrimitive entries before appending them. Every add path ends in
 * addInternal, so insertion order is kept and duplicates are allowed. ElementObject reuses this
 * list under a name.
 */
package caldebex.internal.v1.model;

import caldebex.module.contact.private_.ListHelpers;
import caldebex.module.contact.private_.NullChecks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class ElementArray extends ElementBase {
   /**
    * Starts empty and mutable; set swaps in whatever ListHelpers.copyList returns.
    */
   private List<ElementBase> elements = new ArrayList<>();

   private final void addInternal(ElementBase element) {
      this.elements.add(element);
   }

   public final void add(ElementBase element) {
      NullChecks.checkParameterIsNotNull(element, "element");
      this.addInternal(element);
   }

   public final void add(Exception ex) {
      NullChecks.checkParameterIsNotNull(ex, "ex");
      this.addInternal(new ElementPrimitive(ex));
   }

   public final void add(String value) {
      this.addInternal(new ElementPrimitive(value));
   }

   /**
    * The supplier is invoked immediately, exactly once; a null result is stored as an element with
    * a null value.
    */
   public final void add(Function0<String> value) {
      NullChecks.checkParameterIsNotNull(value, "value");
      // A failing supplier is recorded as an error element instead of a value
      try {
         this.addInternal(new ElementPrimitive(value.invoke()));
      } catch (Exception e) {
         this.addInternal(new ElementPrimitive(e));
      }

   }

   public final void addError(Exception ex) {
      NullChecks.checkParameterIsNotNull(ex, "ex");
      this.addInternal(new ElementPrimitive(ex));
   }

   /**
    * Returns the field itself, so changes made through it reach this array until set replaces the
    * list.
    */
   public final List<ElementBase> getElements() {
      return this.elements;
   }

   public final void set(List<? extends ElementBase> elements) {
      NullChecks.checkParameterIsNotNull(elements, "elements");
      this.elements = ListHelpers.copyList(elements);
   }
}
