// Stand-in for a shortened library class (Q4.c_2): an item queued on a scheduler.
package Q4;

public class c_2 {
}
