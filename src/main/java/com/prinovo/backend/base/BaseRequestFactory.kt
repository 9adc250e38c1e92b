package com.prinovo.backend.base

import com.prinovo.backend.RequestStep

/**
 * A back-end request being built: its steps (one per type; a later step replaces an earlier one of
 * the same type), the API path it goes to and the step types it cannot go without.
 */
abstract class BaseRequestFactory {
    private val steps = LinkedHashMap<Int, RequestStep>()

    /** Steps without data are not added. */
    protected fun addRequestStep(step: RequestStep) {
        if (step.hasData()) steps[step.type] = step
    }

    fun hasRequestType(type: Int): Boolean = steps.containsKey(type)

    fun getRequestType(type: Int): RequestStep? = steps[type]

    fun getSteps(): List<RequestStep> = steps.values.toList()

    abstract fun getPath(): String

    abstract fun hasMinimumRequirement(): Boolean

    abstract fun getRequiredDataTypes(): ArrayList<Int>

    /** The required step types that are missing. */
    fun getMissingDataTypes(): List<Int> = getRequiredDataTypes().filter { !hasRequestType(it) }
}
