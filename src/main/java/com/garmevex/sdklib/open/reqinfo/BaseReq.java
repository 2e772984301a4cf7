package com.garmevex.sdklib.open.reqinfo;

import java.io.Serializable;

/**
 * Common base of the request beans passed into the SDK.
 */
public class BaseReq implements Serializable {
}
