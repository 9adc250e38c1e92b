// Stand-in for Flutter's io.flutter.embedding.engine.systemchannels.LifecycleChannel: tells the
// Dart side the app's lifecycle state on "flutter/lifecycle".
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

/**
 * Only resumed and inactive can be sent here, while Flutter's class also reports paused and
 * detached.
 */
public class LifecycleChannel {
    public final BasicMessageChannel<String> channel;

    public LifecycleChannel(DartExecutor dartExecutor) {
        channel = new BasicMessageChannel<>(dartExecutor, "flutter/lifecycle", StringCodec.INSTANCE);
    }

    public void appIsResumed() {
        channel.send("AppLifecycleState.resumed");
    }

    public void appIsInactive() {
        channel.send("AppLifecycleState.inactive");
    }
}
