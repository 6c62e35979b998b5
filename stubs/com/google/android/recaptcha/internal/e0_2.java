// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

import java.util.ArrayDeque;

/** The interpreter's execution units, newest first. */
public final class e0_2 {
    public final ArrayDeque<Unit> a = new ArrayDeque<>();

    public void g(long address, long state, Object values) {
        a.push(new Unit(state));
    }

    public Unit j() throws T_2 {
        Unit unit = a.poll();
        if (unit == null) {
            throw new T_2();
        }
        return unit;
    }

    public static final class Unit {
        public final long c;

        Unit(long state) {
            this.c = state;
        }
    }
}
