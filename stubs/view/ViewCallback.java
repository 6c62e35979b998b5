// Stand-in for a view library's callback that tells whether it is ready.
package view;

public interface ViewCallback {
    boolean isReady();
}
