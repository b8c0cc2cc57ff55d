// Stand-in for the object-storage SDK's client: uploads the file with HTTP "PUT <endpoint>/<objectKey>" (body = the file's bytes;
// the bucket is not part of the address) and gives "<endpoint>/<objectKey>" as the object's address. Callbacks run on a worker thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-upload");
        t.setDaemon(true);
        return t;
    });
    private final String endpoint;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this(context, endpoint, credentialProvider, new ClientConfiguration());
    }

    /**
     * The credential provider is ignored in this stub, so uploads are unsigned, unlike the SDK,
     * which signs each request with it.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String e = endpoint.trim().replaceAll("/+$", "");
        this.endpoint = e.contains("://") ? e : "http://" + e;
        this.conf = conf == null ? new ClientConfiguration() : conf;
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        StringBuilder path = new StringBuilder(endpoint);
        try {
            for (String part : objectKey.split("/")) path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return path.toString();
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        return put(request, new OSSAsyncTask<>());
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        task.setFuture(POOL.submit(() -> {
            try {
                PutObjectResult r = put(request, task);
                if (callback != null) callback.onSuccess(request, r);
                return r;
            } catch (ClientException e) {
                if (callback != null) callback.onFailure(request, e, null);
                throw e;
            } catch (ServiceException e) {
                if (callback != null) callback.onFailure(request, null, e);
                throw e;
            }
        }));
        return task;
    }

    /**
     * No retry is made on failure in this stub, though the SDK retries up to the configured
     * maxErrorRetry.
     */
    private PutObjectResult put(PutObjectRequest request, OSSAsyncTask<PutObjectResult> task) throws ClientException, ServiceException {
        File file = new File(String.valueOf(request.getUploadFilePath()));
        if (!file.isFile()) throw new ClientException("File does not exist: " + file);
        long total = file.length(), done = 0;
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(presignPublicObjectURL(request.getBucketName(), request.getObjectKey())).openConnection();
            task.setConnection(c);
            c.setConnectTimeout(conf.getConnectionTimeout());
            c.setReadTimeout(conf.getSocketTimeout());
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            c.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);
            c.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (task.isCanceled()) throw new ClientException("Task is cancelled!", null, true);
                    out.write(buf, 0, n);
                    done += n;
                    if (progress != null) progress.onProgress(request, done, total);
                }
            }
            int status = c.getResponseCode();
            InputStream body = status < 400 ? c.getInputStream() : c.getErrorStream();
            String text = read(body);
            String requestId = c.getHeaderField("x-oss-request-id");
            if (status >= 300) {
                throw new ServiceException(status, "HTTP " + status + " " + c.getResponseMessage(), String.valueOf(status), requestId, c.getURL().getHost(), text);
            }
            return new PutObjectResult(status, c.getHeaderField("ETag"), requestId, text);
        } catch (IOException e) {
            if (task.isCanceled()) throw new ClientException("Task is cancelled!", e, true);
            throw new ClientException(e.toString(), e);
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
