package unnamed;

/** Follows the tasks run on the project's parts. */
public interface ProjectListener {

    void onTaskEvent(TaskEvent event);
}
