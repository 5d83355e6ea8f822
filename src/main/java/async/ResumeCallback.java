/*
 * Connects Android's OutcomeReceiver to a Kotlin continuation. onResult resumes with the raw value
 * as a success. onError wraps the throwable with createFailure, so the suspended caller sees it
 * thrown.
 */
package async;

import android.os.OutcomeReceiver;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Hands a platform outcome to a continuation: a result resumes it with the value, an error
 * resumes it with the exception.
 */
public final class ResumeCallback implements OutcomeReceiver {
    public final Continuation continuation;

    public ResumeCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(Object result) {
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onError(Throwable error) {
        this.continuation.resumeWith(ResultKt.createFailure(error));
    }
}
