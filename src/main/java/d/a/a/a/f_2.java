/*
 * Pairs a result code, a, with a message, b, shown in error toasts.
 */
package d.a.a.a;

public final class f_2 {
    public int a;
    public String b;
}
