// Stand-in for Flurry's internal event listener type (the served Flurry AAR lacks it).
package com.flurry.sdk;

public interface er<T> {
    void a(T event);
}
