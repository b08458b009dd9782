package melravia.subcommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import melravia.Main;
import melravia.mysql.SQLPlayerData;
import melravia.util.Sounds;
import melravia.util.Util;

/**
 * Flips the caller's stored Jump option and adds or removes a long jump-boost potion effect to
 * match. It follows the same op-or-permission check, configured messages and optional sounds as
 * the other option commands.
 */
public class cmdJump implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // Returning false for a non-player sender lets Bukkit show the usage text.
            return false;
        }
        Player p = (Player) sender;
        FileConfiguration messageConfig = Main.get().getMessage();
        FileConfiguration configMenu = Main.get().getMenu();
        if (p.isOp() || p.hasPermission("venient.cmd.jump")) {
            // A missing row or failed read counts as off, so such a player is given the effect.
            if (SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
                SQLPlayerData.setJump(Main.get().getMySQL(), p.getUniqueId(), false);
                // Removes any jump effect the player has, not only the one this command added.
                p.removePotionEffect(PotionEffectType.JUMP);
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Jump.Disable")));
                if (configMenu.getBoolean("Invetory.Sound.Enable"))
                    Util.playSound(p, Sounds.valueOf(configMenu.getString("Invetory.Sound.Disable")));
            } else if(!SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())){
                SQLPlayerData.setJump(Main.get().getMySQL(), p.getUniqueId(), true);
                // Duration is in ticks, so 1000000 ticks at 20 per second is 50000 seconds, about
                // 13.9 hours. Amplifier 3 gives jump level IV, since amplifiers start at 0.
                p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000, 3));
                p.sendMessage(Util.chat(p, messageConfig.getString("Messages.Commands.Jump.Activate")));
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
