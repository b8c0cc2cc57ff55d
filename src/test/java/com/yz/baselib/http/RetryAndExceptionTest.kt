/*
 * Checks RetryWithDelay against a source that fails a set number of times before emitting "ok",
 * counting subscriptions to see how many attempts ran. It also checks the text ExceptionHandle
 * gives for a refused connection.
 */
package com.yz.baselib.http

import com.yz.baselib.http.exception.ExceptionHandle
import com.yz.baselib.http.function.RetryWithDelay
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.atomic.AtomicInteger

class RetryAndExceptionTest {
    /**
     * defer reruns the block on every resubscription, so calls counts attempts. With times = 2,
     * attempts 1 and 2 emit the error and attempt 3 emits "ok".
     */
    private fun failing(times: Int, error: Throwable, calls: AtomicInteger) = Observable.defer {
        if (calls.incrementAndGet() <= times) Observable.error(error) else Observable.just("ok")
    }

    @Test
    fun networkErrorsAreRetriedThenSucceed() {
        val calls = AtomicInteger()
        assertEquals("ok", failing(2, IOException(), calls).retryWhen(RetryWithDelay(2, 10)).blockingFirst())
        assertEquals(3, calls.get())
    }

    @Test
    fun retriesStopAfterTheLimitAndOtherErrorsAreNotRetried() {
        val calls = AtomicInteger()
        val io = runCatching { failing(5, IOException(), calls).retryWhen(RetryWithDelay(2, 10)).blockingFirst() }
        assertEquals(3, calls.get())
        // The blocking call may wrap the error, so the cause's class is compared when there is a
        // cause, else the thrown error's own class.
        assertEquals(IOException::class.java, io.exceptionOrNull()!!.cause?.javaClass ?: io.exceptionOrNull()!!.javaClass)
        calls.set(0)
        runCatching { failing(1, IllegalStateException(), calls).retryWhen(RetryWithDelay(2, 10)).blockingFirst() }
        // A count of one means the IllegalStateException ended the stream without a retry.
        assertEquals(1, calls.get())
    }

    @Test
    fun connectionFailureText() {
        assertEquals("网络连接异常", ExceptionHandle.handleException(ConnectException("refused")))
    }
}
