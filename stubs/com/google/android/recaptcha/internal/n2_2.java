// Stand-in for an obfuscated protocol-interpreter piece of an anti-abuse library; its real tables stay hidden.
package com.google.android.recaptcha.internal;

import java.util.function.Function;

/** One interpreter value: plain data, or a handler that runs on the session. */
public final class n2_2 {
    private final Object value;
    private final boolean handler;

    private n2_2(Object value, boolean handler) {
        this.value = value;
        this.handler = handler;
    }

    public static n2_2 a(Object value) {
        return new n2_2(value, false);
    }

    public static n2_2 g(Object value) {
        return new n2_2(value, false);
    }

    public static n2_2 f(Object handler) {
        return new n2_2(handler, true);
    }

    public Function p() throws l2_2 {
        if (!handler || !(value instanceof Function)) {
            throw new l2_2();
        }
        return (Function) value;
    }

    public Object h() throws l2_2 {
        if (handler) {
            throw new l2_2();
        }
        return value;
    }
}
