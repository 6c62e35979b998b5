// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

/** Key table for the program decoder; hidden, so empty here. */
public final class a_2 {
    public static final int[] a = new int[0];

    private a_2() {
    }
}
