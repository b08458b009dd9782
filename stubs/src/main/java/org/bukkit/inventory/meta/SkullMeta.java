// Stand-in for the Bukkit API's SkullMeta. Like the server's own, it keeps the head's owner in a
// private field named profile, which the plug-in sets by reflection to give the head its texture.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {
	private GameProfile profile;

	@Override
	public String toString() {
		return super.toString() + (profile != null && profile.getProperties().containsKey("textures") ? ", head with a texture" : "");
	}
}
