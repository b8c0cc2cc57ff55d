// Stand-in for the object-storage SDK's upload request: bucket, object key and the local file.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class PutObjectRequest {
    private String bucketName, objectKey, uploadFilePath;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName; this.objectKey = objectKey; this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() { return bucketName; }
    public void setBucketName(String s) { bucketName = s; }
    public String getObjectKey() { return objectKey; }
    public void setObjectKey(String s) { objectKey = s; }
    public String getUploadFilePath() { return uploadFilePath; }
    public void setUploadFilePath(String s) { uploadFilePath = s; }
    public OSSProgressCallback<PutObjectRequest> getProgressCallback() { return progressCallback; }
    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> c) { progressCallback = c; }
}
