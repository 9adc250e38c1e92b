package caldebex.internal.v1.model;

/**
 * An extracted element: a primitive value or error, or an array or named object of elements.
 */
public abstract class ElementBase {
}
