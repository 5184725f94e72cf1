package unnamed;

/** What a direction tool's direction is for, handed to its listener. */
public class TargetHandle {
}
