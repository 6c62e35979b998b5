// Stand-in for an obfuscated arithmetic helper of Play services.
package com.google.android.gms.common.internal;

public final class a_2 {
    private a_2() {
    }

    public static int b(int left, int right, int offset, int addend) {
        return left + right - offset + addend;
    }
}
