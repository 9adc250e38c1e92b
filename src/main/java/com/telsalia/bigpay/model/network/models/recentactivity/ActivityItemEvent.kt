/*
 * Activity item whose payload is a recent-activity event with any parameter type.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

class ActivityItemEvent : ActivityItem<RecentActivityEvent<*>>()
