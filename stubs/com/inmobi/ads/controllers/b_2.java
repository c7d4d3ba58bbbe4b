// Local stand-in for InMobi's obfuscated ad controller b (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central):
// the app's dispatch runnables call b_2.a(x), which runs the task this object was made with. Nothing
// in the app makes one; no network.
package com.inmobi.ads.controllers;

public final class b_2 {
    private final Runnable task;

    public b_2(Runnable task) {
        this.task = task;
    }

    public static void a(b_2 target) {
        if (target != null && target.task != null) {
            target.task.run();
        }
    }
}
