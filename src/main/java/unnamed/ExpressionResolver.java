package unnamed;

/** The object an {@link ExpressionEvaluator} reads its expressions' values from. */
public interface ExpressionResolver {
}
