/*
 * Trip-end event subtype whose payload is EndTripParams; it is stored with the TRIP_END tag.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

class RecentTripEnd() : RecentActivityEvent<EndTripParams>()
