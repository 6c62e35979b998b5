// Stand-in for a shortened maps-plugin class (C5.U0_2): the reply of a tile request.
package C5;

public class U0_2 {
}
