/*
 * Runs as a JUnit test so that GameHost's Robolectric runner hosts the activity; it asserts
 * nothing and only prints.
 */
package com.beltavex.hot1;

import org.junit.Test;

/**
 * The README's start command: Android starts MainActivity, then, in the Unity game's place, this
 * calls Init and Login and prints the messages that reached the game.
 */
public class StartApp extends GameHost {
	@Test
	public void start() {
		init();
		itf.Login("", "", "");
		idle();
		for (String message : logs("Unity"))
			System.out.println(message);
	}
}
