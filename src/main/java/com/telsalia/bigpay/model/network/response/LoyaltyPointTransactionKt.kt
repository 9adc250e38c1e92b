/*
 * Compile-time constant holding the table name loyalty_points.
 */
package com.telsalia.bigpay.model.network.response

const val LOYALTY_POINTS_TABLE = "loyalty_points"
