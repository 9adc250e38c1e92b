/*
 * Activity item carrying the TransactionActivity payload used for version-2 transaction entries.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.telsalia.bigpay.model.network.response.TransactionActivity

class ActivityItemTransactionV2 : ActivityItem<TransactionActivity>()
