// Local stand-in for InMobi's audio ad (InMobiAudio) (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central):
// the app's dispatch runnables call InMobiAudio.a(x), which runs the task this object was made with. Nothing
// in the app makes one; no network.
package com.inmobi.ads;

public final class InMobiAudio {
    private final Runnable task;

    public InMobiAudio(Runnable task) {
        this.task = task;
    }

    public static void a(InMobiAudio target) {
        if (target != null && target.task != null) {
            target.task.run();
        }
    }
}
