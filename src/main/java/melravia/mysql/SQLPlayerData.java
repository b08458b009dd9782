/*
 * Reads and writes one player's option flags in the VenientOptions table, where each row is keyed
 * by the player's UUID string. playerCreate adds a row only when playerExiste finds none. Each
 * getter selects the whole row and returns one column as a boolean, and each setter updates one
 * column in place. A setter changes nothing for a UUID with no row, so playerCreate has to run
 * before a toggle can persist. Every method takes its connection from the caller and swallows SQL
 * errors: playerExiste and the getters turn them into false, while the writers print the stack
 * trace and return.
 */
package melravia.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class SQLPlayerData {

    /**
     * True when at least one row has this UUID. A SQL error is not told apart from absence, so a
     * failed query also returns false.
     */
    public static boolean playerExiste(Connection connection, UUID uuid) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet resultSet = statement.executeQuery();
            if (!resultSet.next()){
                return false;
            } else {
                return true;
            }
        } catch (SQLException e) {
            return false;
        }
    }

    public static void playerCreate(Connection con, UUID uuid, String name, boolean ShowPlayer, boolean Chat, boolean Jump, boolean Mount, boolean Fly, boolean AnnouncedJoin, boolean DiscoVolcano) {
        try {
            // Checking first keeps a second call for the same UUID from adding a duplicate row; if
            // the check itself fails it returns false and the insert is still tried.
            if (!playerExiste(con, uuid)) {
                PreparedStatement statement;
                // Positional VALUE with no column list: placeholders 1 to 9 fill UUID, PLAYER,
                // ShowPlayer, Chat, Jump, Mount, Fly, AnnouncedJoin and DiscoVolcano in the order
                // Mysql.createTable declares them, so a column added to the table needs a matching
                // placeholder here.
                statement = con.prepareStatement("INSERT INTO VenientOptions VALUE (?,?,?,?,?,?,?,?,?)");
                statement.setString(1, uuid.toString());
                statement.setString(2, name);
                statement.setBoolean(3, ShowPlayer);
                statement.setBoolean(4, Chat);
                statement.setBoolean(5, Jump);
                statement.setBoolean(6, Mount);
                statement.setBoolean(7, Fly);
                statement.setBoolean(8, AnnouncedJoin);
                statement.setBoolean(9, DiscoVolcano);
                statement.executeUpdate();
                statement.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Defaults to false both when no row matches and when the query fails, so a player without a
     * row reads as having the option off.
     */
    public static boolean getShowPlayer(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                // Reads the column by name from the first row returned.
                return res.getBoolean("ShowPlayer");
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Updates every row whose UUID matches; with no such row the statement affects zero rows and
     * nothing is stored.
     */
    public static void setShowPlayer(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET ShowPlayer=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as getShowPlayer, against the Chat column; cmdChat reads it to decide which way
     * to toggle.
     */
    public static boolean getChat(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                return res.getBoolean("Chat");
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Errors are printed but not returned, so callers such as cmdChat cannot tell whether the new
     * value was saved.
     */
    public static void setChat(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Chat=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern on the Jump column: false for a missing row or a failed query.
     */
    public static boolean getJump(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                return res.getBoolean("Jump");
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes only the stored flag; cmdJump adds or removes the jump potion effect itself.
     */
    public static void setJump(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Jump=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern on the Mount column: false for a missing row or a failed query.
     */
    public static boolean getMount(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                return res.getBoolean("Mount");
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes the Mount column for the matching UUID and prints any SQL error.
     */
    public static void setMount(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Mount=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern on the Fly column: false for a missing row or a failed query.
     */
    public static boolean getFly(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                return res.getBoolean("Fly");
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Only the stored flag changes here; cmdFly sets the player's allowed-flight state itself.
     */
    public static void setFly(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET Fly=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other setters, writes one column for the matching UUID and prints any SQL error
     * instead of reporting it.
     */
    public static void setAnnouncedJoin(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET AnnouncedJoin=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern on the AnnouncedJoin column: false for a missing row or a failed query.
     */
    public static boolean getAnnouncedJoin(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                return res.getBoolean("AnnouncedJoin");
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes the DiscoVolcano column for the matching UUID; a UUID without a row leaves the table
     * unchanged.
     */
    public static void setDiscoVolcano(Connection con, UUID uuid, boolean value) {
        try (PreparedStatement statement = con.prepareStatement("UPDATE VenientOptions SET DiscoVolcano=? WHERE (UUID=?)")) {
            statement.setBoolean(1, value);
            statement.setString(2, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern on the DiscoVolcano column: false for a missing row or a failed query.
     */
    public static boolean getDiscoVolcano(Connection con, UUID uuid) {
        try (PreparedStatement statement = con.prepareStatement("SELECT * FROM VenientOptions WHERE (UUID=?)")) {
            statement.setString(1, uuid.toString());
            ResultSet res = statement.executeQuery();
            if (!res.next()) {
                return false;
            } else {
                return res.getBoolean("DiscoVolcano");
            }
        } catch (SQLException e) {
            return false;
        }
    }

}
