/*
 * Creates a FeatureManager by reflection from a class name, calling the constructor that takes a
 * Context and a LifecycleOwner, with the same object passed as both.
 */
package com.prinovo.sdk_core_flutter

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.abstractions.FeatureManager

open class SDKHelper {

    companion object {
             private fun createClass(className:String, parameterTypes: Array<Class<*>?>, vararg parameters: Any?):Any? {
                 return try {
                      val nClass = Class.forName(className)
                      val ctor = nClass.getConstructor(*parameterTypes)
                      ctor.newInstance(*parameters)
                 } catch (e: Throwable) {
                            // Any failure, from an unknown class name to an exception inside the
                            // constructor, is logged under the PLUGIN tag when it has a message
                            // and becomes a null result.
                            e.message?.let { Log.e("PLUGIN",it) };
                         null
                 }
    }

        fun getFeature(featureClassName:String,baseContext: Context): FeatureManager {
            // The cast requires baseContext to also implement LifecycleOwner; otherwise a
            // ClassCastException is thrown here, before any reflection runs.
            val args: Array<Any?> = arrayOf(baseContext, baseContext as LifecycleOwner)
            val o  =  createClass(featureClassName,
                arrayOf(Context::class.java, LifecycleOwner::class.java),
                *args
            )
            return (o as FeatureManager)
        }

    }
}
