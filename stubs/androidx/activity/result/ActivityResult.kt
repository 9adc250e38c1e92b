// Stands in for androidx.activity.result.ActivityResult (androidx.activity): a result code and its data.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
