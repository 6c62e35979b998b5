package functions;

/** Calls the functions service through its delegate, the default service. */
public class ServiceCaller implements ServiceHolder {

    public final FunctionsService delegate = service;
}
