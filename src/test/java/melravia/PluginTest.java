package melravia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the stand-in server once for all tests, in target/test-server, with the plug-in enabled from
 * its plugin.yml and a fresh VenientOptions table in MariaDB. Each test uses players of its own.
 */
abstract class PluginTest {
	static Server server;

	@BeforeAll
	static void startServer() throws Exception {
		if (server != null) return;
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/venient", "venient", "venient")) {
			connection.createStatement().executeUpdate("DROP TABLE IF EXISTS VenientOptions");
		}
		File root = new File("target/test-server");
		if (root.exists()) Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		server = new Server(root);
		server.enable(PluginTest.class.getClassLoader());
	}

	/** Carries out console lines and gives back what they printed. */
	static List<String> run(String... lines) {
		int from = server.getLog().size();
		for (String line : lines) server.command(line);
		return new ArrayList<>(server.getLog().subList(from, server.getLog().size()));
	}

	static Player player(String name) {
		return server.getPlayer(name);
	}

	static File dataFile(String name) {
		return new File(Main.get().getDataFolder(), name);
	}

	static void append(String file, String text) throws IOException {
		Files.write(dataFile(file).toPath(), text.getBytes(), java.nio.file.StandardOpenOption.APPEND);
	}

	/** A messages.yml text as a player reads it. */
	static String message(String path) {
		return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', Main.get().getMessage().getString(path)));
	}

	static void assertSaid(List<String> out, String name, String text) {
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[" + name + "] message: ") && line.endsWith(text)), "no '" + text + "' in " + out);
	}

	static void assertSound(List<String> out, String name, String sound) {
		assertTrue(out.contains("[" + name + "] sound: " + sound), "no " + sound + " in " + out);
	}

	/** The player's stored flag in the VenientOptions column. */
	static boolean stored(String name, String column) throws SQLException {
		PreparedStatement statement = Main.get().getMySQL().prepareStatement("SELECT " + column + " FROM VenientOptions WHERE UUID=?");
		statement.setString(1, player(name).getUniqueId().toString());
		ResultSet row = statement.executeQuery();
		assertTrue(row.next(), "no row for " + name);
		return row.getBoolean(1);
	}
}
