// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

/** A program decoder's settings; the decoding itself is hidden. */
public final class M_2 {
    public final int key;
    public final boolean keyed;

    public M_2(int key) {
        this.key = key;
        this.keyed = true;
    }

    public M_2(boolean keyed) {
        this.key = 0;
        this.keyed = keyed;
    }
}
