// Stand-in for the object-storage SDK's running upload: cancel, wait, result.
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;
    private volatile Future<T> future;

    public void setFuture(Future<T> f) { future = f; }
    public void setConnection(HttpURLConnection c) { connection = c; }

    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    public boolean isCanceled() { return canceled; }
    public boolean isCompleted() { return future != null && future.isDone(); }

    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (java.util.concurrent.ExecutionException e) {
            if (e.getCause() instanceof ServiceException) throw (ServiceException) e.getCause();
            if (e.getCause() instanceof ClientException) throw (ClientException) e.getCause();
            throw new ClientException(String.valueOf(e.getCause()), e.getCause());
        } catch (InterruptedException | java.util.concurrent.CancellationException e) {
            throw new ClientException("Task is cancelled!", e, true);
        }
    }

    public void waitUntilFinished() {
        try {
            getResult();
        } catch (Exception ignored) {
        }
    }
}
