/*
 * Receives hu events and wraps each one in a c task, which it passes to eg.a().a().
 */
package com.flurry.a;

import com.flurry.sdk.eg;
import com.flurry.sdk.er;
import com.flurry.sdk.hu;

final class b
      implements er<hu> { 
    public void a(hu event) {
        eg.a().a(new c(this, event));
    }
}
