// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

import java.util.Collections;
import java.util.Set;

/** Error codes that halt a unit without failing the run; hidden, so empty here. */
public final class b5_2 {
    public static final Set<M2_2> a = Collections.emptySet();

    private b5_2() {
    }
}
