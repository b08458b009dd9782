/*
 * Flips the caller's stored DiscoVolcano option for players with op or venient.cmd.discovolcano.
 * It sends the configured Disable or Activate message and, when menu sounds are enabled, plays the
 * matching sound. Players without permission hear only the no-permission sound. Only the database
 * flag changes; no in-game effect is applied here.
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

public class cmdDiscoVolcano implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Returning false for a non-player sender lets Bukkit show the usage text.
            return false;
        }
        Player p = (Player) sender;
        FileConfiguration messageConfig = Main.get().getMessage();
        FileConfiguration configMenu = Main.get().getMenu();
        if (p.isOp() || p.hasPermission("venient.cmd.discovolcano")) {
            // A missing row or failed read counts as off, so such a player is switched on.
            if (SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())) {
                SQLPlayerData.setDiscoVolcano(Main.get().getMySQL(), p.getUniqueId(), false);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.DiscoVolcano.Disable")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
            } else if(!SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())){
                SQLPlayerData.setDiscoVolcano(Main.get().getMySQL(), p.getUniqueId(), true);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.DiscoVolcano.Activate")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
            }
        } else {
            // The sound name comes from config and is looked up through Sounds.valueOf, so it must
            // match a name Sounds knows.
            if (configMenu.getBoolean("Invetory.Sound.Enable"))
                Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
        }
        return true;
    }

}
