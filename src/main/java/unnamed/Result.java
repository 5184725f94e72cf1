package unnamed;

/** What the start made: the context, and how its project was loaded (none when the choice was cancelled). */
public class Result {

    final AppContext2 context;
    final LoadContext load;

    Result(final AppContext2 context, final LoadContext load) {
        this.context = context;
        this.load = load;
    }
}
