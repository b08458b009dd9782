// Stand-in for the Bukkit API's Entity: what can carry a passenger or be removed.
package org.bukkit.entity;

import org.bukkit.Bukkit;

public class Entity {
	private Entity passenger;

	public Entity getPassenger() {
		return passenger;
	}

	public void setPassenger(Entity passenger) {
		this.passenger = passenger;
		Bukkit.getServer().log("[" + this + "] passenger: " + passenger);
	}

	public void remove() {
		Bukkit.getServer().log("[" + this + "] removed");
	}
}
