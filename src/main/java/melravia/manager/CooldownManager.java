package melravia.manager;

import org.bukkit.entity.Player;

import melravia.Main;

/**
 * Tells whether a menu click is still within config.yml's Cooldown (seconds) of the last one, whose
 * time guiListener stores in data.yml at the path set here.
 */
public class CooldownManager {

	private String paramPath;

	public void setParamPath(String paramPath) {
		this.paramPath = paramPath;
	}

	public String getParamPath() {
		return paramPath;
	}

	/**
	 * "-1" when no time is stored or the cooldown has passed, else the seconds left, rounded up.
	 */
	public String getCooldown(Player p) {
		long last = Main.get().getData().getLong(paramPath);
		long left = last + Main.get().getConfig().getLong("Cooldown") * 1000 - System.currentTimeMillis();
		if (last == 0 || left <= 0) return "-1";
		return String.valueOf((left + 999) / 1000);
	}
}
