package school.server;

import com.google.gson.JsonArray;

/** Tests read what the running stand-in server now holds. */
public final class ServerTables {

    private ServerTables() {
    }

    /** A copy of the rows of a table of the running server. */
    public static JsonArray table(String name) {
        Store store = SchoolServer.store();
        synchronized (store) {
            return store.table(name).deepCopy();
        }
    }
}
