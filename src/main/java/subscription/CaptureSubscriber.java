/*
 * Implementers receive a SubscriptionListener through subscribe, their only method.
 */
package subscription;

public interface CaptureSubscriber {

    void subscribe(SubscriptionListener base);
}
