package unnamed;

import java.util.ArrayList;

/** A named route: its waypoints (accounts) in order. */
public class Route {

    private final Context7 owner;
    private final int id;
    private String name;
    final ArrayList<Account> accounts = new ArrayList<>();

    public Route(final Context7 owner, final int id, final String name) {
        this.owner = owner;
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public void addAccount(final Account account) {
        accounts.add(account);
    }

    public void remove(final Account account) {
        accounts.remove(account);
    }

    /** Nothing to write: the route is kept by its owner. */
    public void save() {
    }
}
