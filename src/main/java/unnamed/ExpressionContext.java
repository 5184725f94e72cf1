package unnamed;

/** Where an {@link ExpressionEvaluator} is used. */
public class ExpressionContext {
}
