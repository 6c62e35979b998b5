package app.channel2

import android.media.MediaRecorder
import kotlin.jvm.internal.Ref

/**
 * Deferred call to [CaptureController.finishAudio] for one recording.
 */
class AudioFinishAction(
    private val recorder: MediaRecorder,
    private val onResult: ResultDispatcher,
    private val finished: Ref.BooleanRef,
    private val runnableRef: Ref.ObjectRef<Runnable?>
) : () -> Unit { override fun invoke() { CaptureController.finishAudio(recorder, onResult, finished, runnableRef) } }
