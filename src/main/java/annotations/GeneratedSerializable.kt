package annotations

/**
 * Marks a member kept for generated (de)serialisation code.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class GeneratedSerializable
