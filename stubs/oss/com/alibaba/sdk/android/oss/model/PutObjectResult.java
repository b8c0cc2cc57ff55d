// Stand-in for the object-storage SDK's upload result; the storage server's reply body is kept as the callback body.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final int statusCode;
    private final String eTag, requestId, serverCallbackReturnBody;

    public PutObjectResult(int statusCode, String eTag, String requestId, String serverCallbackReturnBody) {
        this.statusCode = statusCode; this.eTag = eTag; this.requestId = requestId; this.serverCallbackReturnBody = serverCallbackReturnBody;
    }

    public int getStatusCode() { return statusCode; }
    public String getETag() { return eTag; }
    public String getRequestId() { return requestId; }
    public String getServerCallbackReturnBody() { return serverCallbackReturnBody; }
}
