// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

public enum m7 {
    b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v
}
