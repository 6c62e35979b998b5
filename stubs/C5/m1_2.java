// Stand-in for a shortened maps-plugin class (C5.m1_2): a tile overlay's id (a) and its callback api (b).
package C5;

public class m1_2 {
    public Object a;
    public MapsCallbackApi b;
}
