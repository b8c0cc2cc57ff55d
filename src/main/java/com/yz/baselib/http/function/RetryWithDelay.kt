/*
 * Works as an RxJava retryWhen handler. Each IOException within the retry budget is delayed and
 * then resubscribed, while any other error, or one past the budget, ends the stream.
 */
package com.yz.baselib.http.function

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 网络错误时延迟重试，重试 maxRetries 次后把错误交出去；其他错误不重试
 */
class RetryWithDelay(
    private val maxRetries: Int = 2,
    private val retryDelayMillis: Long = 1000
) : Function<Observable<Throwable>, ObservableSource<*>> {
    /**
     * Counts every IOException this instance sees and is never reset. With the defaults, the first
     * two each wait 1000 ms and the third is passed on.
     */
    private var retryCount = 0

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> = errors.flatMap { e ->
        if (e is IOException && ++retryCount <= maxRetries)
            // The timer's single emission tells retryWhen to resubscribe to the source.
            Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
        else Observable.error<Any>(e)
    }
}
