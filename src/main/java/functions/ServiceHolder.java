package functions;

/** Holder interface that provides access to the default FunctionsService instance. */
public interface ServiceHolder {

    // The default instance of the service.
    FunctionsService service = FunctionsService.DEFAULT;
}
