/*
 * ThreadFactory that wraps the default factory and names each thread it makes with a counted
 * suffix.
 */
package d.a.a.a;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class h implements ThreadFactory {
    public final ThreadFactory a = Executors.defaultThreadFactory();
    public final AtomicInteger b = new AtomicInteger(1);

    public h(c_2 client) {
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = a.newThread(r);
        // getAndIncrement returns the old value, so names run PlayBillingLibrary-1, -2, and so on,
        // distinct across threads.
        thread.setName("PlayBillingLibrary-" + b.getAndIncrement());
        return thread;
    }

}
