/*
 * Opens one JDBC connection to a MySQL database from the given host, port, database name and
 * credentials when constructed, and reports success or failure to the server console. On success
 * it creates the VenientOptions table if it is missing. The connection is then exposed through
 * getConnection. MYSQLContainsPlayer queries through Main.get().getMySQL() instead, so it uses
 * whichever connection the main class hands out. On a connection error the constructor returns
 * early, leaving the field null and the table not created.
 */
package melravia.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import melravia.Main;

public class Mysql {

    private Connection connection;
    private String host;
    private int puerto;
    private String db;
    private String usuario;
    private String password;


    public Mysql(String host, int puerto, String db , String usuario, String password) {
        this.host = host;
        this.puerto = puerto;
        this.db = db;
        this.usuario = usuario;
        this.password = password;
        try {
            synchronized (this) {
                if (connection != null && !connection.isClosed()) {
                    Bukkit.getConsoleSender().sendMessage(Main.get().name + " §4Error connecting to MYSQL!");
                    return;
                }
                // Loads the driver class by name so DriverManager can find it; if the class is
                // absent, the ClassNotFoundException branch logs it and construction ends with no
                // connection.
                Class.forName("com.mysql.jdbc.Driver");
                connection = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.puerto + "/" + this.db, this.usuario, this.password);
                Bukkit.getConsoleSender().sendMessage(Main.get().name + " §aPlugin connected with MySQL!");
            }
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage(Main.get().name + " §4Error connecting to MYSQL! " + e.getMessage());
            return;
        } catch (ClassNotFoundException e2) {
            Bukkit.getConsoleSender().sendMessage(Main.get().name + " §4Error connecting to MYSQL! " + e2.getMessage());
            return;
        }
        // This runs once connected, so the table exists before any SQLPlayerData call reads or
        // writes it.
        createTable(connection);
    }

    private static void createTable(final Connection connection) {
        // Nine columns in this order; SQLPlayerData.playerCreate inserts by position, so its
        // placeholders must keep the same order. IF NOT EXISTS makes repeated startups harmless
        // but leaves an existing table's layout as it is.
        try (PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS VenientOptions (UUID VARCHAR(100), PLAYER VARCHAR(40), ShowPlayer VARCHAR(40), Chat VARCHAR(40), Jump VARCHAR(40), Mount VARCHAR(40), Fly VARCHAR(40), AnnouncedJoin VARCHAR(40), DiscoVolcano VARCHAR(40))")) {
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Connection getConnection() {
        return this.connection;
    }

    public static boolean MYSQLContainsPlayer(final Player p) {
        // Matches rows by player name rather than UUID, and returns true when at least one row
        // exists. Any exception is printed and read as "not present".
        try (PreparedStatement statement = Main.get().getMySQL().prepareStatement("SELECT * FROM `VenientOptions` WHERE PLAYER=?;")) {
            statement.setString(1, p.getName());
            ResultSet set = statement.executeQuery();
            return set.next();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
