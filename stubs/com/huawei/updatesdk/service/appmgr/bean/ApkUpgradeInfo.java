// Stand-in for Huawei AppGallery update SDK (offered update); not the real library.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * An offered update; travels in the update Intent as a Serializable extra.
 */
public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
