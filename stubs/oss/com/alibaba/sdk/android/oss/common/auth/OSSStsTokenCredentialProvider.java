// Stand-in for the object-storage SDK's temporary (STS token) credentials.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) { this.accessKeyId = accessKeyId; }

    @Override public String getAccessKeyId() { return accessKeyId; }
}
