/*
 * Applies each player's stored options when they chat, change world, right-click another player or
 * join. Every handler checks the config list 'Enable-Worlds' against the player's current world
 * and reads flags through SQLPlayerData with Main.get().getMySQL(). The handlers share the static
 * collections Util.HideChat, which holds player names, and Util.visibility, which holds players.
 * Moving to a world outside the list undoes the options: players are shown again, flight may be
 * turned off, the name leaves HideChat and potion effects may be cleared.
 */
package melravia.listener;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import melravia.Main;
import melravia.mysql.SQLPlayerData;
import melravia.util.Util;

public class OptionsListener implements Listener{
	
	@EventHandler
	public void onPlayerChatEvent(AsyncPlayerChatEvent event) {
	   // AsyncPlayerChatEvent can fire off the main server thread, so the database read and the
	   // HideChat iteration below may run there too.
	   final Player p = event.getPlayer();
	   FileConfiguration messagesConfig =  Main.get().getMessage();
	   List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
	   if(worlds.contains(p.getWorld().getName())) {   
		  if(Util.HideChat.contains(p.getName()) || !SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {    
			  // The names in HideChat are taken out of the recipients, and the line is cancelled
			  // with one notice, also while the set is empty and only the stored flag is off.
			  for (final String name: Util.HideChat)  {
		          event.getRecipients().remove(Main.get().getServer().getPlayer(name));
			  }
		          event.setCancelled(true);
		          // The notice text comes from the messages config behind the plugin prefix and is
		          // passed through Util.chat with the sender.
		          p.sendMessage(Util.chat(p ,Main.get().prefix + messagesConfig.getString("Messages.OptionActions.Chat.EventTriggered")));   
		  }else
		  if(!Util.HideChat.contains(p.getName()) || SQLPlayerData.getChat(Main.get().getMySQL(), p.getUniqueId())) {
		     event.setCancelled(false);
		  }  	
	   }else
		event.setCancelled(false);
	}
	
	
	@EventHandler
	public void onChangeWorld(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		// Inside enabled worlds, the same flight, visibility and jump rules used on join are
		// applied again for the new world.
		if(worlds.contains(p.getWorld().getName())) {
		  if(SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId()))
		   p.setAllowFlight(true);
		  else
		  if(!SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId()))
		   p.setAllowFlight(false);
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
		  if(!p.isOp() && !p.hasPermission("venient.jump")) {
		    if(!SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) 
			p.removePotionEffect(PotionEffectType.JUMP);
		  }else
		  if(SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) 
			p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000, 2));
		}else {
		  // On moving to a world outside the list, a player with stored show-player on, or one in
		  // Util.visibility, is removed from that set and shown every online player.
		  if(SQLPlayerData.getShowPlayer(Main.get().getMySQL(), p.getUniqueId()) || Util.visibility.contains(p)){
			Util.visibility.remove(p);
            for(Player all: Bukkit.getOnlinePlayers())  
            p.showPlayer(all);
		  }
		  // Flight is turned off only when the stored flag is on; with the flag off, allow-flight
		  // is left as it was.
		  if(SQLPlayerData.getFly(Main.get().getMySQL(), p.getUniqueId())) 
		  p.setAllowFlight(false);
		  if(Util.HideChat.contains(p.getName()))
		  Util.HideChat.remove(p.getName());
		  // With stored jump on, every active potion effect is removed, not only jump boost.
		  if(SQLPlayerData.getJump(Main.get().getMySQL(), p.getUniqueId())) 
		  for (final PotionEffect ef : p.getActivePotionEffects()) 
          p.removePotionEffect(ef.getType());
	  }
    }
	
	 @EventHandler
	 public void onMontura(PlayerInteractEntityEvent e) {
		 Player p = e.getPlayer();
		 List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		 if(worlds.contains(p.getWorld().getName())) { 
	       // Only right-clicks on another player count. With the clicker's stored mount flag on,
	       // the clicker becomes the clicked player's passenger. Otherwise the interaction is
	       // cancelled and a message is sent with %player_mount% replaced by the clicked player's
	       // name.
	       if(e.getRightClicked() instanceof Player){
		     Player player = e.getPlayer();
		     Player interactuado = (Player) e.getRightClicked();
		     FileConfiguration messagesConfig =  Main.get().getMessage();
		  if(SQLPlayerData.getMount(Main.get().getMySQL(), player.getUniqueId()))
		    interactuado.setPassenger(player);
		  else
		  if(!SQLPlayerData.getMount(Main.get().getMySQL(), player.getUniqueId())) {
			player.sendMessage(Util.chat(player ,Main.get().prefix + messagesConfig.getString("Messages.OptionActions.Mount.PMound_Disable").replace("%player_mount%", interactuado.getName())));
		    e.setCancelled(true); 
		  }	
		  } 
		 }
     }
	 
	 @EventHandler
	 public void onAnnouncedJoin(PlayerJoinEvent e) {
		 Player p = e.getPlayer();
		 List<String> worlds = Main.get().getConfig().getStringList("Enable-Worlds");
		 if(worlds.contains(p.getWorld().getName())) { 
		   // The announcement uses Messages.OptionActions.AnnouncedJoin.MessageJoin behind the
		   // prefix and goes to the whole server, but only for joins into enabled worlds with the
		   // flag stored on.
		   if(SQLPlayerData.getAnnouncedJoin(Main.get().getMySQL(), p.getUniqueId())) 
		   Bukkit.broadcastMessage(Util.chat(p ,Main.get().prefix + Main.get().getMessage().getString("Messages.OptionActions.AnnouncedJoin.MessageJoin")));
		  }
	 }

}
