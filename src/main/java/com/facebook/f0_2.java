package com.facebook;

/**
 * One obfuscated name for two small holders: the ad SDK's start-up info (app id {@link #n}, app key
 * {@link #t}, local strategy asset path {@link #u_3}), and the current Facebook profile
 * ({@link #e()}, {@link #n(Object, boolean)}).
 */
public final class f0_2 {
    private static f0_2 instance;

    public String n;
    public String t;
    public String u_3;

    /** The profile last set through {@link #n(Object, boolean)}; null when signed out. */
    public Object currentProfile;

    /** The shared profile holder. */
    public static synchronized f0_2 e() {
        if (instance == null) {
            instance = new f0_2();
        }
        return instance;
    }

    /** Sets the current profile (ProfileManager.setCurrentProfile). */
    public synchronized void n(Object profile, boolean writeToCache) {
        this.currentProfile = profile;
    }
}
