package com.facebook;

/** The signed-in account that a Google or Facebook login hands to the app's own server login. */
public final class e_2 {
    /** Id token (Google) or user id (Facebook). */
    public String n;
    /** Account id (Google) or access token (Facebook). */
    public String t;
    /** E-mail address. */
    public String u;
    /** Display name. */
    public String v;
    /** Photo URL. */
    public String w;
}
