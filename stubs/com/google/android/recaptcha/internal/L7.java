// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

public final class L7 {
    private L7() {
    }

    public static n2_2 a(long value) {
        return n2_2.g(value);
    }
}
