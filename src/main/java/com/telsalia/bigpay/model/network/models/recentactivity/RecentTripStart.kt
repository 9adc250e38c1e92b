/*
 * Trip-start event subtype whose payload is BeginTripParams; it is stored with the TRIP_START tag.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

class RecentTripStart() : RecentActivityEvent<BeginTripParams>()
