/*
 * Clears the quit message on every player quit, so no leave line is broadcast.
 */
package melravia.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class leaveListener implements Listener
{
	@EventHandler
	public void messageDefault(PlayerQuitEvent e)
	{
		e.setQuitMessage(null);
	}
}
