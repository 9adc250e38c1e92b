package types.functions

/** The kinds of function type class and the prefix of their names (`Function2`, `KSuspendFunction1`). */
enum class Action(val classNamePrefix: String) {
    Function("Function"),
    SuspendFunction("SuspendFunction"),
    KFunction("KFunction"),
    KSuspendFunction("KSuspendFunction"),
}
