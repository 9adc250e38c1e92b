package descriptors

/** A member function as the reflection descriptors see it: its name and the class declaring it. */
interface FunctionDescriptor {
    val name: String
    val containingDeclaration: ClassDescriptor
}
