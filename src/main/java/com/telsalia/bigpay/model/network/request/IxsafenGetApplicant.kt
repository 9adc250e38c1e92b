package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * applicantId is nullable, so an instance can be built without an applicant.
 */
data class IxsafenGetApplicant(
    @c_2("applicantId")
    val applicantId: String?
)
