package app.cache;

/** A cached index. */
public class IndexValue extends Lookup2<Object> {
}
