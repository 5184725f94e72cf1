package app.cache;

/** The cached value of an OpenCL request. */
public class OpenClValue extends Lookup2<OpenClRequest> {

    private OpenClValue(final OpenClRequest request) {
        super(request);
    }

    public static OpenClValue create(final OpenClRequest request) {
        return new OpenClValue(request);
    }
}
