package unnamed;

/** A setting's matching pattern, kept as a text. */
public class Message extends Messages {

    public Message(String pattern) {
        super(pattern);
    }
}
