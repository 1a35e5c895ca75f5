/*
 * Runs the plugin in target/classes inside the stub server on scripted command lines and checks
 * its printed output and its config file. The checks cover config defaults, permissions, fights
 * with their power messages and the snowball pattern of each item. shots parses printed snowballs,
 * ring gives expected points on a flat circle, and ALL joins two players and gives Reimu
 * touhousnowballs.*.
 */
package com.valrevio.cbmuench.TouhouSnowballs;

import static org.bukkit.ChatColor.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;

class TouhouSnowballsTest {
	static final Path CONFIG = Paths.get("target/TouhouSnowballs/config.yml");
	static final String ALL = "join Reimu\njoin Marisa\nperm Reimu touhousnowballs.*\n";

	@BeforeEach
	void withDefaults() throws IOException {
		// The config sits in target/TouhouSnowballs because the stub server puts the data folder
		// beside target/classes; deleting it lets each test start from the defaults.
		Files.deleteIfExists(CONFIG);
	}

	static String run(String lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new File("target/classes"), new ByteArrayInputStream(lines.getBytes()), new PrintStream(out)).run();
		return out.toString();
	}

	static List<double[]> shots(String out) {
		// A line reads "Snowball from Reimu at x y z moving vx vy vz", so indices 0 to 2 are the
		// position and 3 to 5 the velocity.
		return out.lines().filter(l -> l.startsWith("Snowball")).map(l -> Arrays.stream(l.split(" at ")[1].replace("moving ", "").split(" ")).mapToDouble(Double::parseDouble).toArray()).toList();
	}

	static double[] ring(double degrees, double radius, double y) {
		return new double[] {Math.cos(Math.toRadians(degrees)) * radius, y, Math.sin(Math.toRadians(degrees)) * radius};
	}

	@Test
	void configIsWrittenKeptAndActedOn() throws IOException {
		run("");
		String defaults = "Danmaku:\n  Damages:\n    Players: true\n    Mobs: true\n  HitDamage: 1\nFightManager:\n  Broadcast: true\n";
		assertEquals(defaults, Files.readString(CONFIG));
		Files.writeString(CONFIG, "Danmaku:\n  Damages:\n    Players: false\n  HitDamage: 20\n");
		String out = run("join Reimu\njoin Marisa\nmob Cow 20\nhit Reimu Marisa\nhit Reimu Cow");
		// The Power: 10 line comes from the cow hit, printed during that event before the cow's
		// health line; Marisa keeps 20 because player damage is off.
		assertTrue(out.contains("Marisa health 20\n[to Reimu] " + RED + "Power: 10\nCow health 0\n"), out);
		// Only HitDamage holds the digit 1, so the replace gives the saved values, with the
		// missing Mobs key filled back in.
		assertEquals(defaults.replace("true\n    Mobs", "false\n    Mobs").replace("1", "20"), Files.readString(CONFIG));
	}

	@Test
	void lastHitWinsTheFightAndPowerAddsShots() {
		String out = run(ALL + "use Reimu 332\n" + "hit Reimu Marisa\n".repeat(20) + "use Reimu 332");
		assertTrue(out.contains("Marisa health 19\n"));
		assertTrue(out.contains("[broadcast] " + YELLOW + "Reimu beat Marisa in a danmaku fight!\n[to Marisa] " + RED + "Power: 0\n[to Reimu] " + RED + "Power: 32\nMarisa health 0\n"));
		// 8 shots come from the use before the fight and 16 from the use at power 32.
		assertEquals(8 + 16, shots(out).size());
	}

	@Test
	void roseRedFiresALine() {
		List<double[]> shots = shots(run(ALL + "use Reimu 351:1"));
		assertEquals(6, shots.size());
		for (int n = 5; n <= 10; n++) assertArrayEquals(new double[] {0, 64, 0, 0, 0, (0.7 + n / 10.0) * 1.5}, shots.get(n - 5), 1e-3);
	}

	@Test
	void cactusGreenSpreadsFlatAndCocoaBeansUpright() {
		List<double[]> shots = shots(run(ALL + "use Reimu 351:2\nuse Reimu 351:3"));
		assertEquals(20, shots.size());
		for (int n = 0; n < 10; n++) assertEquals(0, shots.get(n)[4], 1e-9);
		for (int n = 10; n < 20; n++) assertArrayEquals(new double[] {0, 1.5}, new double[] {shots.get(n)[3], shots.get(n)[5]}, 1e-9);
	}

	@Test
	void lapisLazuliRingTurnsHalfAStepEachUse() {
		List<double[]> shots = shots(run(ALL + "use Reimu 351:4\n".repeat(5)));
		int k = 0;
		for (int use = 1; use <= 5; use++) {
			// Use 1 starts at 5° and gives 36 shots, use 2 starts at 10° with 35, use 4 at 20°
			// with 34, and use 5 wraps back to 0° with 36; every ring stops below 360° at speed 4
			// / 1.3.
			for (double n = use % 5 * 0.5; n < 36; n++) assertArrayEquals(ring(n * 10, 4 / 1.3, 0), Arrays.copyOfRange(shots.get(k++), 3, 6), 1e-3);
		}
		assertEquals(k, shots.size());
	}

	@Test
	void purpleDyeSpawnsARingFlyingOutward() {
		List<double[]> shots = shots(run(ALL + "use Reimu 351:5"));
		assertEquals(36, shots.size());
		for (int n = 0; n < 36; n++) {
			// Shot 0 lies at -30°, shot 1 at 40° and shot 2 at -10°.
			double degrees = n * 10 + (n % 2 == 0 ? -30 : 30);
			assertArrayEquals(ring(degrees, 2, 64), Arrays.copyOfRange(shots.get(n), 0, 3), 1e-3);
			assertArrayEquals(ring(degrees, 1.5, 0), Arrays.copyOfRange(shots.get(n), 3, 6), 1e-3);
		}
	}

	@Test
	void featherTogglesFlight() {
		assertTrue(run("join Reimu\nperm Reimu touhousnowballs.feather\nuse Reimu 288\nuse Reimu 288").contains("Reimu may fly: true\nReimu may fly: false\n"));
	}

	@Test
	void nothingWithoutPermission() {
		String out = run("join Reimu\nperm Reimu touhousnowballs.rosered\nuse Reimu 332\nuse Reimu 351:2\nuse Reimu 351:5\nuse Reimu 288");
		assertFalse(out.contains("\nSnowball") || out.contains("may fly"), out);
	}

	@Test
	void hitOnOneselfOrByAMobDoesNothing() {
		assertTrue(run("join Reimu\nmob Golem 4\nhit Reimu Reimu\nhit Golem Reimu\nhit Golem Golem").contains("Reimu health 20\nReimu health 20\nGolem health 4\n"));
	}

	@Test
	void maxPowerIsBroadcastOnceAndBeatingItGivesABonus() {
		String out = run(ALL + "mob Cow 1\nhit Marisa Cow\n".repeat(14) + "hit Reimu Marisa\n".repeat(20));
		String max = "[broadcast] " + YELLOW + "Marisa reached max power! Take them down for a 16 power bonus!\n";
		assertTrue(out.contains(max + "[to Marisa] " + RED + "Power: 128\n"));
		assertEquals(out.indexOf(max), out.lastIndexOf(max));
		// The same 20 hits gave Reimu 32 in the fight test above, so 48 adds the 16 bonus.
		assertTrue(out.contains("[to Reimu] " + RED + "Power: 48\n"));
	}
}
