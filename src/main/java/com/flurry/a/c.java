/*
 * Runnable created by b that acts only on a SESSION_ID_CREATED event, calling a() on a_2.c when
 * that field is non-null.
 */
package com.flurry.a;

import com.flurry.sdk.hu;

class c implements Runnable { 
    final hu a; 
    
	c(b outer, hu event) {
        this.b = outer;
        this.a = event;
    }

    final b b;
    	
	public void run() { 
		switch (this.a.d) {
        default 	: return;
        case SESSION_ID_CREATED : break; 
        }
         
        if (a_2.c != null) a_2.c.a();
    }
}
