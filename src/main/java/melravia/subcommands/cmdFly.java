/*
 * Flips the caller's stored Fly option and applies it to the live player at once through
 * setAllowFlight. This keeps the stored flag and the player's flight permission in agreement for
 * the current session. It uses the same op-or-permission check, configured messages and optional
 * sounds as the other option commands.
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

public class cmdFly implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Non-player senders have no flight state, so they get false and Bukkit's usage text.
            return false;
        }
        Player p = (Player) sender;
        FileConfiguration messageConfig = Main.get().getMessage();
        FileConfiguration configMenu = Main.get().getMenu();
        if (p.isOp() || p.hasPermission("venient.cmd.fly")) {
            // Reads false for a player without a row, so that player is given flight.
            if (SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())) {
                SQLPlayerData.setFly(Main.get().getMySQL(), p.getUniqueId(), false);
                // Changing both the stored flag and the player's state together keeps the next
                // toggle reading the state the player actually has.
                p.setAllowFlight(false);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Fly.Disable")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
            } else if(!SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())){
                SQLPlayerData.setFly(Main.get().getMySQL(), p.getUniqueId(), true);
                p.setAllowFlight(true);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Fly.Activate")));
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
