/*
 * Opens the options menu with /venient menu, checks the inventory built from menu.yml, and clicks
 * slots through the server's click line. The layout these tests rely on is a 36-slot inventory
 * with option items in slots 10 to 16, a state head nine slots below each (19 to 25) and the close
 * item in slot 31. A click on an option flips the stored flag, applies the effect and redraws its
 * head. The click is guarded by a cooldown and by a permission separate from the one that opens
 * the menu.
 */
package melravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import melravia.util.Util;

class MenuTest extends PluginTest {

	private static Inventory menu(String name) {
		// This is only the upper inventory; the player's own inventory follows after it in the raw
		// slots.
		return player(name).getOpenInventory().getTopInventory();
	}

	private static String displayName(ItemStack item) {
		return item.getItemMeta().getDisplayName();
	}

	@Test
	void menuShowsTheItemsWithTheStoredStateUnderThem() {
		run("op Mia", "join Mia", "Mia /venient menu");
		Inventory menu = menu("Mia");
		assertEquals("§8Options", menu.getTitle());
		assertEquals(36, menu.getSize());
		// Fly sits in slot 14, and its head is nine slots lower, at 23.
		ItemStack fly = menu.getItem(14);
		assertEquals(Material.FEATHER, fly.getType());
		assertEquals("§bFly", displayName(fly));
		assertEquals(Arrays.asList("§7Fly in the lobby"), fly.getItemMeta().getLore());
		assertEquals(Material.SKULL_ITEM, menu.getItem(23).getType());
		// Fly is off after a first join, so its head reads Disabled, while ShowPlayer's head at 19
		// reads Enabled.
		assertEquals("§cDisabled", displayName(menu.getItem(23)));
		assertEquals("§aEnabled", displayName(menu.getItem(19)));
		assertEquals(Material.BARRIER, menu.getItem(31).getType());
	}

	@Test
	void menuStaysClosedOutsideTheListedWorldsAndWithoutPermission() {
		run("op Otto", "join Otto world_nether");
		assertSaid(run("Otto /venient menu"), "Otto", message("Messages.Commands.Not_World"));
		// A refused menu leaves the player with no open view.
		assertNull(player("Otto").getOpenInventory());
		run("join Nell");
		assertSaid(run("Nell /venient menu"), "Nell", message("Messages.Commands.NoPerms"));
		assertNull(player("Nell").getOpenInventory());
	}

	@Test
	void theHeadsFillInTheOpeningPlayersPlaceholders() {
		// The change is made only in the loaded menu.yml and restored in finally. %player_name% is
		// filled in from the player who opens the menu.
		Main.get().getMenu().set("ToggleItems.Enable.displayName", "&a%player_name% on");
		try {
			run("op Hugo", "join Hugo", "Hugo /venient menu");
			assertEquals("§aHugo on", displayName(menu("Hugo").getItem(19)));
		} finally {
			Main.get().getMenu().set("ToggleItems.Enable.displayName", "&aEnabled");
		}
	}

	@Test
	void aClickTogglesTheOptionAndASecondClickMeetsTheCooldown() throws SQLException {
		run("op Cleo", "join Cleo", "Cleo /venient menu");
		List<String> out = run("Cleo click 14");
		assertTrue(stored("Cleo", "Fly"));
		assertTrue(player("Cleo").getAllowFlight());
		assertEquals("§aEnabled", displayName(menu("Cleo").getItem(23)));
		assertSaid(out, "Cleo", message("Messages.OptionActions.Fly.Activate"));
		assertSound(out, "Cleo", "ENTITY_PLAYER_LEVELUP");

		out = run("Cleo click 14");
		assertTrue(stored("Cleo", "Fly"));
		// Right after a click, the seconds left round up to the whole Cooldown of config.yml. For
		// example, 2990 ms left gives (2990 + 999) / 1000 = 3.
		assertSaid(out, "Cleo", message("Messages.Cooldown") + "3");
		// Only the cooldown line may appear, with no sound and no toggle message.
		assertEquals(1, out.size(), out.toString());
	}

	@Test
	void theOtherOptionsApplyTheirEffects() throws SQLException {
		// All six clicks in a row take effect, so the cooldown only stops a repeat on the same
		// option. Starting from the first-join defaults, the three options that were on go off and
		// the three that were off go on.
		run("op Ivy", "join Ivy", "join Max", "Ivy /venient menu", "Ivy click 10", "Ivy click 11", "Ivy click 12", "Ivy click 13", "Ivy click 15", "Ivy click 16");
		assertFalse(player("Ivy").canSee(player("Max")));
		assertTrue(Util.HideChat.contains("Ivy"));
		assertTrue(player("Ivy").getActivePotionEffects().isEmpty());
		assertFalse(stored("Ivy", "ShowPlayer") || stored("Ivy", "Chat") || stored("Ivy", "Jump"));
		assertTrue(stored("Ivy", "Mount") && stored("Ivy", "AnnouncedJoin") && stored("Ivy", "DiscoVolcano"));
		// The heads are in slot order 19 to 25. Index 4 is Fly, which was not clicked, so it stays
		// Disabled.
		String[] heads = { "§cDisabled", "§cDisabled", "§cDisabled", "§aEnabled", "§cDisabled", "§aEnabled", "§aEnabled" };
		for (int slot = 19; slot <= 25; slot++)
			assertEquals(heads[slot - 19], displayName(menu("Ivy").getItem(slot)), "slot " + slot);
	}

	@Test
	void withoutTheOptionsPermissionAClickShowsNoPermsAndChangesNothing() throws SQLException {
		// venient.menu opens the menu but gives no right to change an option, so the Fly head
		// shows No permission.
		run("join Pia", "perm Pia venient.menu", "Pia /venient menu");
		assertEquals("§4No permission", displayName(menu("Pia").getItem(23)));
		List<String> out = run("Pia click 14");
		assertFalse(stored("Pia", "Fly"));
		assertFalse(player("Pia").getAllowFlight());
		assertSound(out, "Pia", "ENTITY_VILLAGER_NO");
		assertEquals("§4No permission", displayName(menu("Pia").getItem(23)));
	}

	@Test
	void theCloseSlotClosesAndAnEmptySlotOrOnesOwnItemDoesNothing() throws SQLException {
		run("op Carl", "join Carl", "Carl /venient menu");
		// Slot 0 is empty, so the click prints nothing.
		assertTrue(run("Carl click 0").isEmpty());
		ItemStack pearl = new ItemStack(Material.ENDER_PEARL, 1);
		pearl.setItemMeta(pearl.getItemMeta());
		player("Carl").getInventory().setItem(10, pearl);
		// The server logs a "takes" line for any uncancelled click on an item, so empty output
		// also means this click was cancelled.
		assertTrue(run("Carl click 37").isEmpty(), "slot 10 of Carl's own inventory, below the menu");
		assertTrue(stored("Carl", "ShowPlayer"));
		List<String> out = run("Carl click 31");
		// The close slot leaves no open view.
		assertNull(player("Carl").getOpenInventory());
		assertSound(out, "Carl", "ENTITY_CHICKEN_EGG");
	}
}
