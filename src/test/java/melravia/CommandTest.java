/*
 * Drives each toggle command through console lines and checks three results of a press: the flag
 * in the VenientOptions table, the message and sound sent to the player, and the effect in the
 * game. Most tests press once to see the effect, then hand over to assertToggles. assertToggles
 * reads the stored flag before each press, so it works whatever state the player is in. The last
 * test shows that a refused command only plays a sound and changes nothing.
 */
package melravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import melravia.util.Util;

class CommandTest extends PluginTest {

	/** Runs the command twice as an operator: the flag flips each time, with its message and sound. */
	private static void assertToggles(String name, String command, String option) throws SQLException {
		// When the player is already online, the server rejects the second join and only logs it,
		// so this helper can follow a test's own join.
		run("op " + name, "join " + name);
		boolean before = stored(name, option);
		List<String> out = run(name + " /" + command);
		assertEquals(!before, stored(name, option));
		// The expected text follows the flag read before the press: a flag that was on gives the
		// Disable message and the bass sound.
		assertSaid(out, name, message("Messages.Commands." + option + (before ? ".Disable" : ".Activate")));
		assertSound(out, name, before ? "BLOCK_NOTE_BASS" : "ENTITY_PLAYER_LEVELUP");
		out = run(name + " /" + command);
		assertEquals(before, stored(name, option));
		assertSaid(out, name, message("Messages.Commands." + option + (before ? ".Activate" : ".Disable")));
	}

	@Test
	void flyTogglesAllowFlight() throws SQLException {
		run("op Fred", "join Fred", "Fred /fly");
		assertTrue(player("Fred").getAllowFlight());
		assertToggles("Fred", "fly", "Fly");
		assertTrue(player("Fred").getAllowFlight());
	}

	@Test
	void chatPutsTheNameInHideChatAndTakesItOut() throws SQLException {
		run("op Chad", "join Chad", "Chad /chat");
		assertTrue(Util.HideChat.contains("Chad"));
		assertToggles("Chad", "chat", "Chat");
		assertTrue(Util.HideChat.contains("Chad"));
		run("Chad /chat");
		assertFalse(Util.HideChat.contains("Chad"));
	}

	@Test
	void jumpRemovesAndAddsTheJumpBoost() throws SQLException {
		run("op Jane", "join Jane", "Jane /jump");
		assertTrue(player("Jane").getActivePotionEffects().isEmpty());
		run("Jane /jump");
		// The command gives the boost with amplifier 3, while a join applies it with amplifier 2,
		// as JoinTest checks.
		assertEquals(3, player("Jane").getActivePotionEffects().iterator().next().getAmplifier());
		assertToggles("Jane", "jump", "Jump");
	}

	@Test
	void mountTogglesTheFlagAndLeavesFlightAlone() throws SQLException {
		run("op Mona", "join Mona", "Mona /fly");
		// Mona's flight was turned on first, to show that toggling Mount twice leaves it on.
		assertToggles("Mona", "mount", "Mount");
		assertTrue(player("Mona").getAllowFlight());
	}

	@Test
	void showplayerHidesAndShowsEveryone() throws SQLException {
		run("op Sid", "join Sid", "join Tom", "Sid /showplayer");
		assertFalse(player("Sid").canSee(player("Tom")));
		run("Sid /showplayer");
		assertTrue(player("Sid").canSee(player("Tom")));
		assertToggles("Sid", "showplayer", "ShowPlayer");
	}

	@Test
	void announcedjoinToggles() throws SQLException {
		assertToggles("Ann", "announcedjoin", "AnnouncedJoin");
	}

	@Test
	void discovolcanoToggles() throws SQLException {
		assertToggles("Dora", "discovolcano", "DiscoVolcano");
	}

	@Test
	void withoutPermissionOnlyTheNoPermsSoundPlays() throws SQLException {
		run("join Nick");
		for (String command : new String[] { "fly", "chat", "jump", "mount", "showplayer", "announcedjoin", "discovolcano" }) {
			List<String> out = run("Nick /" + command);
			// The whole output must be that single sound line, so no message and no usage line may
			// come with the refusal.
			assertEquals(Collections.singletonList("[Nick] sound: ENTITY_VILLAGER_NO"), out, command);
		}
		// The join defaults are still stored (Chat on, Fly off), which shows that no refused
		// command changed a flag.
		assertTrue(stored("Nick", "Chat") && !stored("Nick", "Fly"));
		Player nick = player("Nick");
		// Granting only venient.cmd.fly, without op, is enough for /fly to work on the same Player
		// object.
		run("perm Nick venient.cmd.fly", "Nick /fly");
		assertTrue(nick.getAllowFlight());
	}
}
