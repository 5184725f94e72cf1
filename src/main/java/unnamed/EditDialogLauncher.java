package unnamed;

/** Opens the entry dialog on its own (its {@code main}), for a new sequence. */
public class EditDialogLauncher implements Runnable {

    @Override
    public void run() {
        new EditDialog(new Project(new Scene()), new Group4());
    }
}
