package com.melvitra.support.domain;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link UseCase}s on a background thread and delivers their callbacks on the main thread.
 */
public final class UseCaseHandler {

    private static UseCaseHandler instance;

    /**
     * A cached pool never rejects work, so use cases may start other use cases from their
     * callbacks.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new WorkerThreadFactory());

    private UseCaseHandler() {
    }

    public static synchronized UseCaseHandler getInstance() {
        if (instance == null) {
            instance = new UseCaseHandler();
        }
        return instance;
    }

    /**
     * Runs the use case with the given values off the main thread. The callback is called on the
     * main thread, and not at all once the returned Future has been cancelled.
     */
    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> Future<?> execute(
            final UseCase<Q, P> useCase, Q values, UseCase.UseCaseCallback<P> callback) {
        Execution execution = new Execution();
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new MainThreadCallback<>(callback, execution));
        execution.task = executor.submit(useCase::run);
        return execution;
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Passes the results on the main thread, unless the execution was cancelled by then.
     */
    private final class MainThreadCallback<P> implements UseCase.UseCaseCallback<P> {

        private final UseCase.UseCaseCallback<P> callback;
        private final Execution execution;

        MainThreadCallback(UseCase.UseCaseCallback<P> callback, Execution execution) {
            this.callback = callback;
            this.execution = execution;
        }

        @Override
        public void onSuccess(final P response) {
            onMainThread(() -> {
                if (!execution.isCancelled() && callback != null) {
                    callback.onSuccess(response);
                }
            });
        }

        @Override
        public void onError(final P errorResponse) {
            onMainThread(() -> {
                if (!execution.isCancelled() && callback != null) {
                    callback.onError(errorResponse);
                }
            });
        }
    }

    /**
     * The Future handed to callers. Most use cases only start a request and return, so the task
     * itself is often done long before the answer comes; cancelling still stops the callback.
     */
    private static final class Execution implements Future<Object> {

        private volatile Future<?> task;
        private volatile boolean cancelled;

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            cancelled = true;
            Future<?> running = task;
            if (running != null) {
                running.cancel(mayInterruptIfRunning);
            }
            return true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isDone() {
            return cancelled || (task != null && task.isDone());
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return task.get();
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return task.get(timeout, unit);
        }
    }

    private static final class WorkerThreadFactory implements ThreadFactory {

        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "UseCaseHandler-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
