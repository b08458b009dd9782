/*
 * Checks the plug-in's start and the venient subcommands that touch its files: the yml files
 * copied to the data folder, the created table, a failed connection that is only logged, reload,
 * setspawn, and the usage each command gives the console.
 */
package melravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import melravia.mysql.Mysql;

class StartTest extends PluginTest {

	@Test
	void startWritesTheFilesConnectsAndCreatesTheTable() throws Exception {
		for (String file : new String[] { "config.yml", "menu.yml", "messages.yml" })
			assertTrue(dataFile(file).isFile(), file);
		// The log holds every line since the server started, so this finds the line printed during
		// onEnable.
		assertTrue(server.getLog().contains("[VenientOptions] Plugin connected with MySQL!"), server.getLog().toString());
		assertTrue(Main.get().getMySQL().getMetaData().getTables(null, null, "VenientOptions", null).next());
	}

	@Test
	void aFailedConnectionIsReportedAndStartGoesOn() {
		int from = server.getLog().size();
		// The error must be the first line this Mysql logs, and the constructor must not throw.
		new Mysql("localhost", 3306, "venient", "venient", "wrong");
		List<String> out = server.getLog().subList(from, server.getLog().size());
		assertTrue(out.get(0).startsWith("[VenientOptions] Error connecting to MYSQL! Access denied"), out.toString());
	}

	@Test
	void reloadReadsTheThreeFilesAgain() throws Exception {
		run("op Rita", "join Rita");
		for (String file : new String[] { "config.yml", "menu.yml", "messages.yml" })
			append(file, "\nReloaded: " + file + "\n");
		List<String> out = run("Rita /venient reload");
		assertEquals("config.yml", Main.get().getConfig().getString("Reloaded"));
		assertEquals("menu.yml", Main.get().getMenu().getString("Reloaded"));
		assertEquals("messages.yml", Main.get().getMessage().getString("Reloaded"));
		assertSaid(out, "Rita", message("Messages.Commands.Reload"));
	}

	@Test
	void setspawnWritesThePlayersPlaceOrSaysItIsDisabled() {
		run("op Sara", "join Sara world_nether", "Sara /venient setspawn");
		try {
			YamlConfiguration written = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
			assertEquals("world_nether", written.getString("Spawn.World"));
			// Sara joined world_nether at the server's starting place (0.5, 64, 0.5), and setspawn
			// writes that place to the file.
			assertEquals(64.0, written.getDouble("Spawn.Y"));
			assertEquals(0.5, written.getDouble("Spawn.X"));

			// Only the in-memory flag is turned off. finally turns it back on and sets the spawn
			// to world again, so the spawn checks in JoinTest still hold.
			Main.get().getConfig().set("Spawn_Enable", false);
			assertSaid(run("Sara /venient setspawn"), "Sara", "You have disabled this option!");
		} finally {
			Main.get().getConfig().set("Spawn_Enable", true);
			run("Sara world world", "Sara /venient setspawn");
		}
	}

	@Test
	void consoleGetsTheUsageOfEachCommand() {
		for (String command : new String[] { "venient", "fly", "chat", "jump", "mount", "showplayer", "announcedjoin", "discovolcano" }) {
			List<String> out = run("console /" + command + " menu");
			// Each command's first line for the console must begin with its usage, /label.
			assertTrue(out.get(0).startsWith("/" + command), out.toString());
		}
	}
}
