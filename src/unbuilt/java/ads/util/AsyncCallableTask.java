/*
 * Runs a Callable as an interruptible job and routes its outcome into a SettableResult: a value
 * completes it, a cancellation cancels it, and any other failure fails it with the unwrapped
 * cause.
 */
package ads.util;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class AsyncCallableTask extends InterruptibleJob {
    public final Executor executor;

    public final Callable callable;
    public final SettableResult inputFuture;
    public final SettableResult outputFuture;

    public AsyncCallableTask(SettableResult outputFuture, Callable callable, Executor executor) {
        this.outputFuture = outputFuture;
        // Both fields refer to the same result object, so isTaskDone reports whether the output
        // has been settled.
        this.inputFuture = outputFuture;
        Objects.requireNonNull(executor);
        this.executor = executor;
        Objects.requireNonNull(callable);
        this.callable = callable;
    }

    @Override
    public final boolean isTaskDone() {
        return this.inputFuture.isDone();
    }

    @Override
    public final void setValue(Object value) {
        // The result's pendingTask link is cleared before the result is settled.
        this.inputFuture.pendingTask = null;

        this.outputFuture.complete(value);
    }

    @Override
    public final void setException(Throwable throwable) {
        this.inputFuture.pendingTask = null;
        if (throwable instanceof ExecutionException) {
            // Unwrapping makes the result fail with the callable's own exception rather than the
            // wrapper.
            throwable = ((ExecutionException)throwable).getCause();
        } else if (throwable instanceof CancellationException) {
            // cancel(false) is called instead of fail, so a cancellation is not recorded as an
            // error.
            this.inputFuture.cancel(false);
            return;
        }

        this.inputFuture.fail(throwable);
    }

    @Override
    public final Object compute() throws Exception {
        return this.callable.call();
    }

    @Override
    public final String pendingTaskString() {
        return callable.toString();
    }
}
