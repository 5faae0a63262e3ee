// Stand-in for Flurry's internal background executor (the served Flurry AAR lacks it).
package com.flurry.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class eg {
    private static final eg instance = new eg();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static eg a() {
        return instance;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
