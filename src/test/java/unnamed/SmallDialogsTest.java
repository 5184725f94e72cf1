package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SmallDialogsTest {

    @BeforeAll
    static void startTheDesktopContext() {
        // the dialogs register with the running context while they are shown
        new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
    }

    @Test
    void choiceDialogConfirmsTheOptionPicked() throws Exception {
        final ChoiceDialog[] dialog = new ChoiceDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ChoiceDialog(null, null, "Choice",
                "Choose one of the options", new String[] {"Top", "Front", "Side"}, 0));
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        await(() -> dialog[0].isShowing());
        SwingUtilities.invokeAndWait(() -> {
            find(dialog[0], JRadioButton.class, "Side").doClick();
            find(dialog[0], AbstractButton.class, "OK").doClick();
        });
        await(() -> !dialog[0].isVisible());
        assertTrue(dialog[0].isConfirmed());
        assertEquals(2, dialog[0].getSelectedIndex());
    }

    @Test
    void inputDialogConfirmsTheTextEntered() throws Exception {
        final InputDialog[] dialog = new InputDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new InputDialog(null, null, "Plate", "Name", "Name:"));
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        await(() -> dialog[0].isShowing());
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Plate", find(dialog[0], JTextField.class, null).getText());
            find(dialog[0], JTextField.class, null).setText("Plate 7");
            find(dialog[0], AbstractButton.class, "OK").doClick();
        });
        await(() -> !dialog[0].isVisible());
        assertTrue(dialog[0].isConfirmed());
        assertEquals("Plate 7", dialog[0].getInputText());
    }

    @Test
    void confirmDialogClosesOnEitherAnswerAndTellsWhichItWas() throws Exception {
        for (final String answer : new String[] {"Yes", "No"}) {
            final ConfirmDialog[] dialog = new ConfirmDialog[1];
            SwingUtilities.invokeAndWait(
                    () -> dialog[0] = new ConfirmDialog(null, "Delete the plate?", true, true, "icons/error"));
            SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
            await(() -> dialog[0].isShowing());
            SwingUtilities.invokeAndWait(() -> find(dialog[0], AbstractButton.class, answer).doClick());
            await(() -> !dialog[0].isDisplayable());
            assertEquals(answer.equals("Yes"), dialog[0].isConfirmed());
        }
    }

    @Test
    void escapableTextDialogCopiesTheReportAndOkClosesIt() throws Exception {
        final EscapableTextDialog[] dialog = new EscapableTextDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new EscapableTextDialog(null, "", "2 files imported", "a.stl: 12 parts\nb.stl: 3 parts");
            dialog[0].setVisible(true);
            assertEquals("Message", dialog[0].getTitle());
            assertTrue(hasLabel(dialog[0], "<html><body>2 files imported"));
            find(dialog[0], AbstractButton.class, "Copy").doClick();
        });
        assertEquals("a.stl: 12 parts\nb.stl: 3 parts",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(Log.getRecentFiles(Log.logDirectory, 1).length > 0,
                    find(dialog[0], AbstractButton.class, "Open log file").isEnabled());
            find(dialog[0], AbstractButton.class, "OK").doClick();
            assertFalse(dialog[0].isVisible());
            dialog[0].dispose();
        });
    }

    @Test
    void progressDialogShowsTheStepUntilClosed() throws Exception {
        final ProgressDialog[] dialog = new ProgressDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ProgressDialog(new Messages("Reading the model"), null);
            dialog[0].open();
            assertTrue(dialog[0].isShowing());
            assertTrue(hasLabel(dialog[0], "Reading the model"));
            dialog[0].setMessage(new Messages("Writing the report"));
            assertTrue(hasLabel(dialog[0], "Writing the report"));
            dialog[0].close();
            assertFalse(dialog[0].isDisplayable());
        });
    }

    @Test
    void progressDialog2ShowsWhileTheTaskRuns() throws Exception {
        final ProgressDialog2[] dialog = new ProgressDialog2[1];
        final CountDownLatch release = new CountDownLatch(1);
        final LoadContext task = new LoadContext(System.out) {
            @Override
            protected Void doInBackground() throws Exception {
                release.await();
                return null;
            }

            @Override
            protected void done() {
                dialog[0].setVisible(false);
            }
        };
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ProgressDialog2((Window) null, Dialog.ModalityType.APPLICATION_MODAL, "Importing 2 files",
                    true, true, "icons/file");
            dialog[0].runTask(task);
        });
        await(() -> dialog[0].isShowing());
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(hasLabel(dialog[0], "Importing 2 files"));
            dialog[0].setProgress(0.5f);
            dialog[0].setStatus("a.stl");
            assertEquals(50f, dialog[0].getProgressBar().getProgress());
            assertEquals("a.stl", dialog[0].getStatusLabel().getText());
        });
        release.countDown();
        await(() -> task.isDone() && !dialog[0].isVisible());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);
    }

    @Test
    void itemPickerListsTheWorkspaceFolderAndADoubleClickMakesAFileTheFoldersActiveOne() throws Exception {
        final Directory folder = new Directory(java.nio.file.Paths.get("frames"), null, GroupType.USER_DEFINED, "frames",
                null);
        final FileItem first = new FileItem(java.nio.file.Paths.get("frames", "site.stl"), folder);
        final FileItem second = new FileItem(java.nio.file.Paths.get("frames", "hall.stl"), folder);
        folder.getItems().add(first);
        folder.getItems().add(second);
        Environment.getInstance().setDirectory(folder);
        final ItemPickerDialog[] dialog = new ItemPickerDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ItemPickerDialog(null, "Reference", false);
            dialog[0].pack();
            dialog[0].setVisible(true);
        });
        await(() -> dialog[0].isShowing());
        SwingUtilities.invokeAndWait(() -> {
            final javax.swing.JList<Item> list = dialog[0].list;
            assertEquals(2, list.getModel().getSize());
            assertEquals("hall.stl", list.getModel().getElementAt(1).toString());
            // choosing an item shows it beside the list
            list.setSelectedIndex(1);
            find(dialog[0], JLabel.class, "hall.stl");
            // a double click activates it: its model is read behind the CAD licence (refused here), it becomes active
            final java.awt.Rectangle cell = list.getCellBounds(1, 1);
            list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 2, false, java.awt.event.MouseEvent.BUTTON1));
            assertEquals(second, folder.getActiveItem());
            dialog[0].dispose();
        });
    }

    /** Waits up to ten seconds for the condition, checked on the event dispatch thread. */
    private static void await(final BooleanSupplier condition) throws Exception {
        final boolean[] met = new boolean[1];
        for (int i = 0; i < 200 && !met[0]; i++) {
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (!met[0]) {
                Thread.sleep(50);
            }
        }
        assertTrue(met[0], "condition not met");
    }

    /** The first component of the type under the container whose text is the given one (any text when null). */
    private static <T extends Component> T find(final Container container, final Class<T> type, final String text) {
        for (final Component component : container.getComponents()) {
            if (type.isInstance(component) && (text == null || text.equals(textOf(component)))) {
                return type.cast(component);
            }
            if (component instanceof Container child) {
                final T found = findOrNull(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    private static <T extends Component> T findOrNull(final Container container, final Class<T> type,
            final String text) {
        try {
            return find(container, type, text);
        } catch (AssertionError e) {
            return null;
        }
    }

    private static boolean hasLabel(final Container container, final String text) {
        return findOrNull(container, JLabel.class, text) != null;
    }

    private static String textOf(final Component component) {
        if (component instanceof AbstractButton button) {
            return button.getText();
        }
        if (component instanceof JLabel label) {
            return label.getText();
        }
        return component instanceof JTextField field ? field.getText() : null;
    }
}
