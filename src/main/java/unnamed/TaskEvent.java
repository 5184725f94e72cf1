package unnamed;

/** A report of a running task: its parameters by name (the task, its status, its progress...). */
public class TaskEvent {

    private final Settings2 parameters;

    public TaskEvent(final Settings2 parameters) {
        this.parameters = parameters;
    }

    public Settings2 getParameters() {
        return parameters;
    }
}
