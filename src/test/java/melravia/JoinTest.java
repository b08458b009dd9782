/*
 * Checks what happens around a join and a quit: the defaults stored on a first join, the stored
 * options applied again on a later join, the disco volcano run by the scheduler, the teleport to
 * the configured spawn, the announced join, and the removed join and quit lines. A quit followed
 * by a join stands for a later visit, because the server keeps the table and the worlds but makes
 * a new Player.
 */
package melravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class JoinTest extends PluginTest {

	private static long count(List<String> out, String part) {
		return out.stream().filter(line -> line.contains(part)).count();
	}

	@Test
	void aFirstJoinStoresTheDefaultsAndALaterJoinKeepsAChange() throws SQLException {
		run("op Finn", "join Finn");
		// A first join stores three options on and the other four off.
		assertTrue(stored("Finn", "ShowPlayer") && stored("Finn", "Chat") && stored("Finn", "Jump"));
		assertFalse(stored("Finn", "Mount") || stored("Finn", "Fly") || stored("Finn", "AnnouncedJoin") || stored("Finn", "DiscoVolcano"));
		run("Finn /mount", "Finn quit", "join Finn");
		assertTrue(stored("Finn", "Mount"));
	}

	@Test
	void joinAppliesTheStoredOptionsInAListedWorldOnly() {
		run("op Gus", "join Gus", "Gus /fly", "Gus quit");
		List<String> out = run("join Gus");
		assertTrue(player("Gus").getAllowFlight());
		// The join gives the jump boost with amplifier 2, one less than the /jump command gives.
		assertEquals(2, player("Gus").getActivePotionEffects().iterator().next().getAmplifier());
		// With no "joined the game" line, the join message was set to null, since the server would
		// otherwise log and broadcast it.
		assertEquals(0, count(out, "joined the game"));
		// world_nether is not a listed world, so the same stored options are not applied there.
		run("Gus quit", "join Gus world_nether");
		assertFalse(player("Gus").getAllowFlight());
		assertTrue(player("Gus").getActivePotionEffects().isEmpty());
	}

	@Test
	void discoVolcanoOnJoinThrowsBlocksAndRemovesEach() {
		run("op Vic", "join Vic", "Vic /discovolcano", "Vic quit");
		List<String> out = run("join Vic", "wait 300");
		assertEquals(1, count(out, "lightning effect"));
		long thrown = count(out, "spawned at");
		// 300 ticks leave time for all 51 runs. Each of the 408 thrown blocks must also be removed
		// and must be wool.
		assertEquals(51 * 8, thrown, "a burst of eight for each of the 51 runs");
		assertEquals(thrown, count(out, "] removed"));
		assertEquals(thrown, count(out, "of WOOL spawned"));
	}

	@Test
	void twoVolcanoesAtOnceEachRunToTheEndAndStop() {
		run("op Kai", "join Kai", "Kai /discovolcano", "Kai quit", "op Zoe", "join Zoe", "Zoe /discovolcano", "Zoe quit");
		// Zoe joins 10 ticks after Kai, so the two runs overlap, and each must still throw its
		// full 408 blocks.
		List<String> out = run("join Kai", "wait 10", "join Zoe", "wait 300");
		assertEquals(2 * 51 * 8, count(out, "spawned at"));
		// No spawn in a further 100 ticks shows that both repeating runs have stopped.
		assertEquals(0, count(run("wait 100"), "spawned at"));
	}

	@Test
	void joinTeleportsToTheSpawnOrSaysItIsNotFound() {
		run("join Lea lobby");
		Location at = player("Lea").getLocation();
		assertEquals("world", at.getWorld().getName());
		// The server places new players at X 0.5 as well, so the teleport shows only in the world:
		// Lea joined in lobby but ends up in world.
		assertEquals(0.5, at.getX());
		// The change is made in memory only and set back in finally, so later joins still find the
		// spawn.
		Main.get().getConfig().set("Spawn.World", "nowhere");
		try {
			assertTrue(run("join Leo lobby").contains("[Leo] message: Spawn not found!"));
			// With the spawn missing, the player stays in the world they joined.
			assertEquals("lobby", player("Leo").getWorld().getName());
		} finally {
			Main.get().getConfig().set("Spawn.World", "world");
		}
	}

	@Test
	void anAnnouncedJoinIsBroadcastToEveryone() {
		run("op Ada", "join Ada", "Ada /announcedjoin", "Ada quit", "join Ben");
		List<String> out = run("join Ada");
		assertSaid(out, "Ben", "Ada joined the lobby!");
		// The broadcast also reaches the joining player.
		assertSaid(out, "Ada", "Ada joined the lobby!");
	}

	@Test
	void leavingPrintsNoQuitLine() {
		run("join Lou");
		List<String> out = run("Lou quit");
		assertEquals(0, count(out, "left the game"));
		// The quit line is suppressed, but the server's own connection line still appears.
		assertTrue(out.contains("Lou lost connection"));
	}
}
