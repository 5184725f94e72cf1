package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

/** A notification card of a subscription: its title, items and buttons, shown in a list or on hover. */
public interface SubscriptionView {

    void setTitle(String title);

    String getTitle();

    void setIndex(int index);

    int getIndex();

    void addItem(String item);

    void addItems(String[] items);

    void removeItem(String item);

    void removeItems(String[] items);

    List<String> getItems();

    SubscriptionKind getKind();

    Component getDisplayComponent(PanelState state);

    void notifyChanged();

    void setHeader(String title);

    void close();

    void setUser(String userId, String userName);

    AbstractButton getExpandButton();

    ImageSource getPortrait();
}
