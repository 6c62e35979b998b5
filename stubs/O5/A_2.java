/*
 * Stand-in for a library's session-support answer (shortened name): a holds 0 (not known),
 * 1 (supported) or 2 (not supported).
 */
package O5;

public final class A_2 {
    public final int a;

    public A_2(int a) {
        this.a = a;
    }
}
