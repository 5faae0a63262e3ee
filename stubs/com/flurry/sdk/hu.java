// Stand-in for Flurry's internal session event (the served Flurry AAR lacks it): d is its kind.
package com.flurry.sdk;

public class hu {
    public enum a { SESSION_ID_CREATED, SESSION_END }

    public final a d;

    public hu(a kind) {
        d = kind;
    }
}
