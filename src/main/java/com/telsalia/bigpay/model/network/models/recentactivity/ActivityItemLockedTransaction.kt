/*
 * Activity item carrying a locked remittance transaction as its payload.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

class ActivityItemLockedTransaction : ActivityItem<LockedRemittanceTransactionItem>()
