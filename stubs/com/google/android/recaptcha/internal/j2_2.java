// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

import java.util.HashMap;

/** Opcode table; its entries are hidden, so it is empty here. */
public final class j2_2 {
    public static final HashMap<Long, t9> a = new HashMap<>();

    private j2_2() {
    }
}
