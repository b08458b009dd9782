// Stand-in for Mojang's authlib Property: a named value of a profile, such as "textures".
package com.mojang.authlib.properties;

public class Property {
	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
