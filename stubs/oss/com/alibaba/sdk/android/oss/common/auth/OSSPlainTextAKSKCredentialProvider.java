// Stand-in for the object-storage SDK's fixed access-key credentials.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) { this.accessKeyId = accessKeyId; }

    @Override public String getAccessKeyId() { return accessKeyId; }
}
