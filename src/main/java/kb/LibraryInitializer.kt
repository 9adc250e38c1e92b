package kb

import android.content.Context
import com.prinovo.faceliveness.detector.face.MlKitFaceDetector
import com.prinovo.sdk.logging.ErrorLogger

/**
 * Loads the face-liveness library once per process: the face detector's model is warmed up on a
 * bundled image so that the first session's frames do not wait for it.
 */
object LibraryInitializer {
    @Volatile
    private var state = State.NOT_LOADED

    enum class State { NOT_LOADED, LOADING, READY, FAILED }

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (state == State.LOADING || state == State.READY) return
        state = State.LOADING
        MlKitFaceDetector.warmUp(context.applicationContext ?: context) { ready ->
            state = if (ready) State.READY else State.FAILED
            if (!ready) ErrorLogger.logMessage("Face detector model could not be loaded")
        }
    }

    @JvmStatic
    fun getState(): State = state
}
