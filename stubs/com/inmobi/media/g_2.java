// Local stand-in for InMobi's obfuscated media class g (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central):
// a task that a1_2.b runs. Nothing
// in the app makes one; no network.
package com.inmobi.media;

public final class g_2 {
    private final Runnable task;

    public g_2(Runnable task) {
        this.task = task;
    }

    void run() {
        if (task != null) {
            task.run();
        }
    }
}
