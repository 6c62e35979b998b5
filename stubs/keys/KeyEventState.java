// Stand-in for the Flutter host's state of one key event: handlers still to answer, whether one took it, the dispatcher and the event.
package keys;

public final class KeyEventState {
    public int pending;
    public boolean handled;
    public Object dispatcher;
    public Object event;
}
