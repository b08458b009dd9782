/*
 * Flips the caller's stored Chat option and keeps the in-memory Util.HideChat collection of names
 * in step: turning chat off adds the player's name, and turning it on removes it. Permission
 * checks, messages and sounds follow the same op-or-permission pattern as the other option
 * commands.
 */
package melravia.subcommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import melravia.Main;
import melravia.mysql.SQLPlayerData;
import melravia.util.Sounds;
import melravia.util.Util;

public class cmdChat implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Console and other non-player senders get false, which makes Bukkit print the usage
            // text.
            return false;
        }
        Player p = (Player) sender;
        FileConfiguration messageConfig = Main.get().getMessage();
        FileConfiguration configMenu = Main.get().getMenu();
        if (p.isOp() || p.hasPermission("venient.cmd.chat")) {
            if (SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {
                SQLPlayerData.setChat(Main.get().getMySQL(), p.getUniqueId(), false);
                // The contains check keeps the name from being added twice, so the single remove
                // in the other branch is enough to clear it.
                if (!Util.HideChat.contains(p.getName()))
                    Util.HideChat.add(p.getName());
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Chat.Disable")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
            } else if(!SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())){
                SQLPlayerData.setChat(Main.get().getMySQL(), p.getUniqueId(), true);
                // Removing a name that is not present leaves the collection unchanged, so this is
                // harmless for a player who was never hidden.
                Util.HideChat.remove(p.getName());
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Chat.Activate")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
            }
        } else {
            if (configMenu.getBoolean("Invetory.Sound.Enable"))
                Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
        }
        return true;
    }

}
