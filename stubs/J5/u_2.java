// Stand-in for a shortened webview-plugin class (J5.u_2): a JavaScript channel with its Flutter api (b).
package J5;

public class u_2 {
    public ChannelApi b;
}
