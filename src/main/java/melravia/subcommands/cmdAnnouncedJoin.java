/*
 * Flips the caller's stored AnnouncedJoin option. A player with op or the
 * venient.cmd.announcedjoin permission has it turned off if it read true and on otherwise, gets
 * the matching configured message, and hears a configured sound when menu sounds are enabled. A
 * player without permission hears only the no-permission sound and gets no message.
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

public class cmdAnnouncedJoin implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Returning false for a non-player sender lets Bukkit show the command's usage text;
            // players always get true.
            return false;
        }
        Player p = (Player) sender;
        FileConfiguration messageConfig = Main.get().getMessage();
        FileConfiguration configMenu = Main.get().getMenu();
        if (p.isOp() || p.hasPermission("venient.cmd.announcedjoin")) {
            // A row that is missing or unreadable reads as false, so that player always takes the
            // activate branch.
            if (SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())) {
                SQLPlayerData.setAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId(), false);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.AnnouncedJoin.Disable")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
            } else if(!SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())){
                SQLPlayerData.setAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId(), true);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.AnnouncedJoin.Activate")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
            }
        } else {
            // No message is sent here, and when menu sounds are disabled the player gets no
            // feedback at all.
            if (configMenu.getBoolean("Invetory.Sound.Enable"))
                Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
        }
        return true;
    }

}
