// Stand-in for Huawei HMF tasks (HMS async results); not the real library.
package com.huawei.hmf.tasks;

/**
 * Builds completed tasks for the other stand-ins.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> fromResult(T result) {
        return new CompletedTask<T>(result, null);
    }

    public static <T> Task<T> fromException(Exception e) {
        return new CompletedTask<T>(null, e);
    }

    private static final class CompletedTask<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        CompletedTask(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
            if (exception == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) {
                listener.onFailure(exception);
            }
            return this;
        }
    }
}
