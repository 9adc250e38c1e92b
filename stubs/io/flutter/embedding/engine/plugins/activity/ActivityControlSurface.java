// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityControlSurface: how
// the Activity hosting an engine tells the engine's plug-ins about itself (the real one takes an
// ExclusiveAppComponent and a Lifecycle; here the Activity).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityControlSurface {
    void attachToActivity(Activity activity);

    void detachFromActivityForConfigChanges();

    void detachFromActivity();

    /** Returns true when a plug-in's listener handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
