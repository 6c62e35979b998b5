// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

/** A program's bytes; b is the empty program. */
public final class X8 {
    public static final X8 b = new X8(new byte[0]);

    public final byte[] bytes;

    private X8(byte[] bytes) {
        this.bytes = bytes;
    }
}
