/*
 * Reacts to a player joining through several separate handlers, and each one applies one stored
 * preference. Most handlers read the 'Enable-Worlds' list from the plugin config and act only when
 * the player's current world is in it. They read the player's flag through SQLPlayerData, using
 * the shared connection from Main.get(). Other handlers add a database row for players not yet
 * stored, move the player to a configured spawn unless the world is in 'Blocked-Worlds', and clear
 * the default join message.
 */
package melravia.listener;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import melravia.Main;
import melravia.mysql.SQLPlayerData;
import melravia.util.Util;

public class JoinListener implements Listener{
	
	@EventHandler
	public void playerJoinSQL(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// A new row gets the UUID, the name, then seven booleans, with the first three on and the
		// last four off; which option each boolean stores is set by the argument order of
		// playerCreate.
		if(!SQLPlayerData.playerExiste(Main.get().getMySQL(), p.getUniqueId())) SQLPlayerData.playerCreate(Main.get().getMySQL(), p.getUniqueId(), p.getName(), true, true, true, false, false, false, false);
	}
	
	@EventHandler
	public void onFlyJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		if(worlds.contains(p.getWorld().getName())) {
		  // Flight follows the stored flag only inside enabled worlds; in any other world it is
		  // switched off whatever the flag says.
		  if(SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId()))
		  p.setAllowFlight(true);
		  else
		  if(!SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId()))
		  p.setAllowFlight(false);
		}else
	    p.setAllowFlight(false);	
	}

	@EventHandler
	public void onShowOptions(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		if(worlds.contains(p.getWorld().getName())) {
			// Without op or venient.showplayer, a stored false hides every online player, but only
			// while the joining player is in Util.visibility. Ops and permission holders take the
			// other branch: a stored true shows every online player, but only while the joining
			// player is not in that set.
			if(!p.isOp() && !p.hasPermission("venient.showplayer")) {
		      if(!SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
                for(Player all: Bukkit.getOnlinePlayers()) {
                	if(Util.visibility.contains(p))
                	p.hidePlayer(all);
                 }
			  }
			}else
			if(SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId())) {
				 for(Player all: Bukkit.getOnlinePlayers()) {
					 if(!Util.visibility.contains(p))
					 p.showPlayer(all);
				 }
			}
		 }else p.showPlayer(p);
	}
	
	
	 @EventHandler
	 public void joinSpawnWool(PlayerJoinEvent e) {
		 Player p = e.getPlayer();
		 List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		 if(worlds.contains(p.getWorld().getName())) {
		   // The wool effect and the lightning, which is only visual because strikeLightningEffect
		   // deals no damage, fire only for ops or venient.discovolcano holders whose stored flag
		   // is on.
		   if(p.isOp() || p.hasPermission("venient.discovolcano"))  {
			 if(SQLPlayerData.getDiscoVolcano(Main.get().getMySQL(), p.getUniqueId())) {
			    Util.Wool(p);
			    p.getWorld().strikeLightningEffect(p.getLocation());
			 }
		   }
		 }
	 }
	
	@EventHandler
	public void onJumpOptions(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		if(worlds.contains(p.getWorld().getName())) {
		  // Without op or venient.jump, a stored false removes jump boost. With either, a stored
		  // true gives amplifier 2, that is level III, for 1000000 ticks, about 13.9 hours at 20
		  // ticks a second.
		  if(!p.isOp() && !p.hasPermission("venient.jump")) {
		    if(!SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
		      p.removePotionEffect(PotionEffectType.JUMP);
		    }
		  }else
		  if(SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) {
			  p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000, 2));
		  }
		}else
		p.removePotionEffect(PotionEffectType.JUMP);
    }
	
	
	@EventHandler
	public void joinSpawn(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		List<String> worlds = Main.get().getConfig().getStringList("Blocked-Worlds");
		// Players are moved only if their world is not in 'Blocked-Worlds' and Spawn_Enable is
		// true; yaw and pitch are read as doubles and narrowed to float for Location.
		if(!worlds.contains(p.getWorld().getName()))
		try {
	    	  if(Main.get().getConfig().getBoolean("Spawn_Enable")) {  	  
		  double x = Main.get().getConfig().getDouble("Spawn.X");
		  double y = Main.get().getConfig().getDouble("Spawn.Y");
		  double z = Main.get().getConfig().getDouble("Spawn.Z");
		  float yaw = (float) Main.get().getConfig().getDouble("Spawn.Yaw");
		  float pitch = (float) Main.get().getConfig().getDouble("Spawn.Pitch");
		  World spawnWorld = Bukkit.getWorld(Main.get().getConfig().getString("Spawn.World"));
		  Location l = new Location(spawnWorld, x, y, z, yaw, pitch);
		  p.teleport(l);
	    }
		}catch(Exception e2) {
			if(Main.get().getConfig().getBoolean("Spawn_Enable"))
			p.sendMessage("§cSpawn not found!");
		}
	}
	
	@EventHandler
	public void defaultMessageJoin(PlayerJoinEvent e) {
		// A null join message suppresses the server's default broadcast;
		// OptionsListener.onAnnouncedJoin sends its own message for players whose flag is on.
		e.setJoinMessage(null);
	}
	 
}
