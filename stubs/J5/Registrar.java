// Stand-in for a webview plugin's registrar: messenger (b), instance manager (c), codec (j()).
package J5;

public class Registrar {
    public Object b;
    public Object c;
    public io.flutter.plugin.common.StandardMessageCodec j() { return x0.b_2.o(); }
}
