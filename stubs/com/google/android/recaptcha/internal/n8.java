// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

/** Hidden-string lookup; here it hands back what it is given. */
public final class n8 {
    private n8() {
    }

    public static String a(String hidden) {
        return hidden;
    }
}
