package subscription;

/** The listener that a CaptureSubscriber subscribes; it has no calls of its own here. */
public interface SubscriptionListener {
}
