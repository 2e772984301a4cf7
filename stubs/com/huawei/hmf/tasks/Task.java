// Stand-in for Huawei HMF tasks (HMS async results); not the real library.
package com.huawei.hmf.tasks;

/**
 * Result of an HMS call. Stand-in tasks are always complete: a listener added to a finished task
 * runs at once on the calling thread.
 */
public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
