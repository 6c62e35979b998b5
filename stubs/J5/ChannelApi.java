// Stand-in for a webview plugin's Flutter api: its registrar (a).
package J5;

public class ChannelApi {
    public Registrar a;
}
