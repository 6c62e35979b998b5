// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

import java.util.Optional;

import stack.ValueStack;
import streams.ProgramReader;

/** One interpreter session: its value stack, execution units and program reader. */
public final class k2_2 {
    public final ValueStack a;
    public final e0_2 b = new e0_2();
    public final ProgramReader c;

    public k2_2(ValueStack stack, ProgramReader reader) {
        this.a = stack;
        this.c = reader;
    }

    /** The error a handler left pending; none is ever left here. */
    public Optional<M2_2> a() {
        return Optional.empty();
    }
}
