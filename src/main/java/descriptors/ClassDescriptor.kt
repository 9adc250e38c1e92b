package descriptors

/** A class as the reflection descriptors see it: its simple name. */
interface ClassDescriptor {
    val name: String
}
