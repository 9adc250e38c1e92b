/*
 * Common type for event payloads; being sealed, all its implementations must be in this package
 * and module.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

sealed interface RecentActivityEventParams
