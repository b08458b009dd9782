/*
 * Toggles whether a player sees the other online players. The choice is stored through
 * SQLPlayerData, and the shared Util.visibility list records players who have hidden others.
 * Messages come from the message config, and optional sounds from the menu config's Invetory.Sound
 * keys.
 */
package melravia.subcommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import melravia.Main;
import melravia.mysql.SQLPlayerData;
import melravia.util.Sounds;
import melravia.util.Util;

public class cmdShowPlayer implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Returning false for a non-player sender makes Bukkit reply with the command's usage
		// text.
		if (!(sender instanceof Player)) return false;
		Player p = (Player) sender;
		FileConfiguration messageConfig = Main.get().getMessage();
		FileConfiguration configMenu = Main.get().getMenu();
		// Operators pass even without the permission node; anyone else gets only the optional
		// no-permission sound and no message.
		if(!p.isOp() && !p.hasPermission("venient.cmd.showplayer")) {
			if (configMenu.getBoolean("Invetory.Sound.Enable")) {
				Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
			}
			return true;
		}
		// A stored true means others are currently shown, so this branch hides them and stores
		// false.
		if (SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
			SQLPlayerData.setShowPlayer(Main.get().getMySQL(), p.getUniqueId(), false);
			for (Player all : Bukkit.getOnlinePlayers()) {
				p.hidePlayer(all);
				// The contains check keeps the player in the list only once, although it runs once
				// per online player.
				if (!Util.visibility.contains(p)) {
					Util.visibility.add(p);
				}
			}
			p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.ShowPlayer.Disable")));
			if (configMenu.getBoolean("Invetory.Sound.Enable")) {
				Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
			}
			return true;
		} else if (!SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
			SQLPlayerData.setShowPlayer(Main.get().getMySQL(), p.getUniqueId(), true);
			for (Player all : Bukkit.getOnlinePlayers()) {
				p.showPlayer(all);
				if (Util.visibility.contains(p)) {
					Util.visibility.remove(p);
				}
			}
			p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.ShowPlayer.Activate")));
			if (configMenu.getBoolean("Invetory.Sound.Enable")) {
				Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
			}
			return true;
		}
		return true;
	}

}
