package app.cache;

/** A request for OpenCL objects, under the key of what it builds. */
public abstract class OpenClRequest {

    public abstract OpenClKey getKey();
}
