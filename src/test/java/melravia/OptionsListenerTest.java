/*
 * Checks the listeners for chat, for a change of world and for a right click on another player.
 * Chat is cancelled for a player whose Chat flag is off, but only in a listed world. Leaving such
 * a world takes away flight, hiding, the jump boost and the HideChat entry, and coming back gives
 * flight and the boost back.
 */
package melravia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import melravia.util.Util;

class OptionsListenerTest extends PluginTest {

	@Test
	void chatOffCancelsTheLineInAListedWorld() {
		run("op Cy", "join Cy", "join Di", "Cy /chat");
		List<String> out = run("Cy chat hello");
		// The server logs "chat cancelled" for a cancelled event and sends the line to no one.
		assertTrue(out.contains("[Cy] chat cancelled: hello"), out.toString());
		assertSaid(out, "Cy", message("Messages.OptionActions.Chat.EventTriggered"));
		assertFalse(out.contains("[Di] message: <Cy> hello"));
	}

	@Test
	void theStoredFlagAloneStillCancelsAndOtherWorldsChatFreely() {
		run("op Eli", "join Eli", "Eli /chat", "Eli world world_nether");
		// In world_nether, the line goes out even though Chat is off.
		assertTrue(run("Eli chat there").contains("<Eli> there"));
		run("Eli world world");
		Util.HideChat.clear(); // as after a restart: no name of another test's player in it either
		assertTrue(run("Eli chat back").contains("[Eli] chat cancelled: back"));
	}

	@Test
	void changingWorldTakesTheOptionsAwayAndGivesThemBack() {
		run("op Hal", "join Hal", "join Kim", "Hal /fly", "Hal /showplayer", "Hal /chat");
		assertFalse(player("Hal").canSee(player("Kim")));
		run("Hal world world_nether");
		assertFalse(player("Hal").getAllowFlight());
		assertTrue(player("Hal").canSee(player("Kim")));
		assertTrue(player("Hal").getActivePotionEffects().isEmpty());
		assertFalse(Util.HideChat.contains("Hal"));
		run("Hal world world");
		assertTrue(player("Hal").getAllowFlight());
		assertFalse(player("Hal").getActivePotionEffects().isEmpty());
	}

	@Test
	void aRightClickRidesWithMountOnAndIsRefusedWithItOff() {
		run("op Rex", "join Rex", "join Uma");
		List<String> out = run("Rex ride Uma");
		assertSaid(out, "Rex", "Turn Mount on to ride Uma.");
		assertNull(player("Uma").getPassenger());
		run("Rex /mount", "Rex ride Uma");
		// The "ride" line fires the interact event, and with Mount on, Rex becomes Uma's
		// passenger.
		assertTrue(player("Uma").getPassenger() == player("Rex"));
	}
}
