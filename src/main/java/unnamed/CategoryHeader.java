package unnamed;

import java.awt.BorderLayout;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** The findings of one category in the findings list: the category's title over the count, files and lines. */
public class CategoryHeader extends JPanel {

    private final JTextArea content = new JTextArea();

    public CategoryHeader(final Category category) {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(category.title()));
        content.setEditable(false);
        content.setOpaque(false);
        add(content, BorderLayout.CENTER);
    }

    /** Shows the text of the category's findings. */
    public void setContent(final String text) {
        content.setText(text);
    }

    /** The text that the category's findings are shown with. */
    public String getContent() {
        return content.getText();
    }

    /** The line that counts the findings of a category. */
    public static String formatCount(final int count) {
        return count + (count == 1 ? " finding" : " findings") + "\n";
    }

    /** The line that names the file of the following lines. */
    public static String formatFile(final String file) {
        return "File: " + file + "\n";
    }

    /** The line that lists the line numbers of a file's findings. */
    public static String formatLines(final List<Integer> lines) {
        return "Lines: " + lines.stream().map(String::valueOf).collect(Collectors.joining(", ")) + "\n";
    }
}
