package unnamed;

/** Takes a state of the project into the import dialog's table as an item to import. */
public final class ItemImporter {

    private ItemImporter() {
    }

    public static void importItem(final ImportDialog dialog, final AppState2 item, final Settings settings,
            final AppContext2 host) {
        dialog.getController().addItem(item.getName(), settings.getUserFilter());
    }
}
