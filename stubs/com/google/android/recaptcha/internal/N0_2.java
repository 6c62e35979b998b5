// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

public class N0_2 extends RuntimeException {
    public N0_2() {
    }

    public N0_2(String message) {
        super(message);
    }
}
