// Stand-in for the Bukkit API's ConsoleCommandSender: what it is sent is printed on the console.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().log(message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}
}
