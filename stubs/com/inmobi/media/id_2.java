// Local stand-in for InMobi's obfuscated media class id (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central):
// the app's dispatch runnables call id_2.a(x), which runs the task this object was made with. Nothing
// in the app makes one; no network.
package com.inmobi.media;

public final class id_2 {
    private final Runnable task;

    public id_2(Runnable task) {
        this.task = task;
    }

    public static void a(id_2 target) {
        if (target != null && target.task != null) {
            target.task.run();
        }
    }
}
