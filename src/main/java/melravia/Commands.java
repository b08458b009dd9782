/*
 * Handles the plugin's player command by dispatching on its first argument: menu opens the
 * settings menu, reload rereads the configuration files, and setspawn stores the sender's position
 * in the main config. Console senders are refused, and each subcommand is gated on operator status
 * or its own permission node.
 */
package melravia;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import melravia.inventory.guiCreate;
import melravia.util.Util;

public class Commands implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {	

		// Returning false makes Bukkit show the command's usage text; every later path returns
		// true, so no arguments or an unknown first argument produce no reply.
		if(!(sender instanceof Player)) return false;

		Player p = (Player) sender;
		FileConfiguration messageConfig = Main.get().getMessage();
		List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");

		if(args.length >= 1) {
			
			if(args[0].equalsIgnoreCase("menu")) {
				
				// World names are compared exactly, with case, against Enable-Worlds; a missing
				// key gives an empty list, which keeps the menu unavailable in every world.
				if(worlds.contains(p.getWorld().getName())) {
					
					if(p.isOp()|| p.hasPermission("venient.menu")) {
						
						guiCreate.openInventory(p);
						
					} else {
						p.sendMessage(Util.chat(p, Main.get().prefix + messageConfig.getString("Messages.Commands.NoPerms")));
					}
				} else {
					p.sendMessage(Util.chat(p, Main.get().prefix + messageConfig.getString("Messages.Commands.Not_World")));
				}
			} else if(args[0].equalsIgnoreCase("reload")) {
				
				// A player without this permission gets no reply at all.
				if(p.isOp()|| p.hasPermission("venient.reload")) {
		
					Main.get().reloadConfig();
					Main.get().reloadMenu();
					Main.get().reloadMessage();
					
					p.sendMessage(Util.chat(p, Main.get().name + messageConfig.getString("Messages.Commands.Reload")));
				}
			} else if(args[0].equalsIgnoreCase("setspawn")) {
			
				
				if(p.isOp()|| p.hasPermission("venient.setspawn")) {
					if(Main.get().getConfig().getBoolean("Spawn_Enable")) {

						// Position, facing and world name go into separate Spawn keys and reach
						// disk through saveConfig; while Spawn_Enable is false none of them
						// change.
						Main.get().getConfig().set("Spawn.X", p.getLocation().getX());
						Main.get().getConfig().set("Spawn.Y", p.getLocation().getY());
						Main.get().getConfig().set("Spawn.Z", p.getLocation().getZ());
						Main.get().getConfig().set("Spawn.Yaw", p.getLocation().getYaw());
						Main.get().getConfig().set("Spawn.Pitch", p.getLocation().getPitch());
						Main.get().getConfig().set("Spawn.World", p.getLocation().getWorld().getName());
						Main.get().saveConfig();
						
						p.sendMessage(Util.chat(p, Main.get().name + " &aSpawn set correctly!"));
						
					} else {
						p.sendMessage(Util.chat(p, Main.get().name + " &cYou have disabled this option!"));

					}
					
				}
			}
		}
		
		return true;
	}

}
