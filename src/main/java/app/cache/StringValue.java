package app.cache;

/** A cached string. */
public class StringValue extends Lookup2<String> {
}
