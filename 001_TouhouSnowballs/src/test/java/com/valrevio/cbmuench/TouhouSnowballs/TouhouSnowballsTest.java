/*
 * Starts the stub server on the plugin in target/classes once per run call, feeds it typed command
 * lines and returns everything printed, so each test gets its own session from enable to disable.
 * The tests check the start and stop log lines and, through shots, how many snowballs Reimu throws
 * with each held item and at what velocity.
 */
package com.valrevio.cbmuench.TouhouSnowballs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.*;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class TouhouSnowballsTest {
	static String run(String lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new File("target/classes"), new ByteArrayInputStream(lines.getBytes()), new PrintStream(out)).run();
		return out.toString();
	}

	static List<double[]> shots(String item) {
		// Only snowballs from Reimu count; the text after " moving " holds three space-separated
		// numbers, parsed as the x, y and z of the velocity.
		return run("join Reimu\nuse Reimu " + item).lines().filter(l -> l.startsWith("Snowball from Reimu")).map(l -> Arrays.stream(l.split(" moving ")[1].split(" ")).mapToDouble(Double::parseDouble).toArray()).toList();
	}

	@Test
	void logsOnStartAndEnd() {
		assertEquals("[TouhouSnowballs] Girls do their best now and are preparing. Please watch warmly until it is ready.\n[TouhouSnowballs] Taking it easy...\n", run(""));
	}

	@Test
	void snowballFiresTwelveInARandomSpread() {
		List<double[]> shots = shots("332");
		assertEquals(12, shots.size());
		assertNotEquals(shots.get(0)[0], shots.get(11)[0]);
	}

	@Test
	void iceSicleCannonFiresAlongTheLook() {
		List<double[]> shots = shots("351:1");
		assertEquals(10, shots.size());
		// Shot n is expected straight along +z, the look direction every player has in the stub,
		// at speed (n + 5) / 15: from 1/3 up to 14/15.
		for (int n = 0; n < 10; n++) assertArrayEquals(new double[] {0, 0, (n + 5) / 15.0}, shots.get(n), 1e-3);
	}

	@Test
	void iceNeedleGunSpreadsFlatAndIceWallUpright() {
		List<double[]> shots = shots("351:2\nuse Reimu 351:3");
		assertEquals(24, shots.size());
		for (int n = 0; n < 12; n++) assertEquals(0, shots.get(n)[1], 1e-9);
		for (int n = 12; n < 24; n++) assertArrayEquals(new double[] {0, 1}, new double[] {shots.get(n)[0], shots.get(n)[2]}, 1e-9);
	}

	@Test
	void iceWheelFiresAFlatRing() {
		List<double[]> shots = shots("351:4");
		assertEquals(36, shots.size());
		for (int n = 0; n < 36; n++) assertArrayEquals(new double[] {4 * Math.cos(Math.toRadians(n * 10)), 0, 4 * Math.sin(Math.toRadians(n * 10))}, shots.get(n), 1e-3);
	}

	@Test
	void emptyHandOrOtherItemFiresNothing() {
		assertFalse(run("join Reimu\nuse Reimu\nuse Reimu 288\nuse Reimu 351:5").contains("Snowball from"));
	}
}
