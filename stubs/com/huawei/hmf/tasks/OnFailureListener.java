// Stand-in for Huawei HMF tasks (HMS async results); not the real library.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
