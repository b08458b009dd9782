/*
 * Flips the caller's stored Mount option for players with op or venient.cmd.mount. It sends the
 * configured Disable or Activate message and, when menu sounds are enabled, plays the matching
 * configured sound. Players without permission hear only the no-permission sound.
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

/**
 * Toggles the stored Mount flag, which OptionsListener reads when the player right-clicks another
 * player. Flight is left to cmdFly.
 */
public class cmdMount implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false for a non-player sender lets Bukkit show the usage text.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player p = (Player) sender;
        FileConfiguration messageConfig = Main.get().getMessage();
        FileConfiguration configMenu = Main.get().getMenu();
        if (p.isOp() || p.hasPermission("venient.cmd.mount")) {
            // A missing row or failed read counts as off, so such a player takes the activate
            // branch.
            if (SQLPlayerData.getMount(Main.get().getMySQL(), p.getUniqueId())) {
                SQLPlayerData.setMount(Main.get().getMySQL(), p.getUniqueId(), false);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Mount.Disable")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
            } else if(!SQLPlayerData.getMount(Main.get().getMySQL(), p.getUniqueId())){
                SQLPlayerData.setMount(Main.get().getMySQL(), p.getUniqueId(), true);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Mount.Activate")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Activate")));
            }
        } else {
            // No message is sent on a denied command; with menu sounds disabled the player gets no
            // feedback.
            if (configMenu.getBoolean("Invetory.Sound.Enable"))
                Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Noperms")));
        }
        return true;
    }

}
