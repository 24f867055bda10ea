/*
 * Tests drive the plug-in the way a host would: each test gets a fresh temporary folder, calls
 * init and then onEnable, and sends typed commands through onCommand. The sender records each
 * reply with its colour codes removed, and run joins those replies with newlines. A logger filter
 * copies every logged message into a shared list, which is cleared before each enable. The op flag
 * decides whether the sender holds circle.maxradius, and config reads the saved config.yml back.
 */
package Norberia.Circleplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in joined as the host joins it: a data folder, onEnable, then the typed commands. */
class circlemathTest {
	static final Logger LOGGER = Logger.getLogger("Circleplugin");
	static final List<String> log = new ArrayList<>();
	static {
		// The filter returns the result of ArrayList.add, which is always true, so each record is
		// still logged after it is captured.
		LOGGER.setFilter(record -> log.add(record.getMessage()));
	}
	@TempDir
	File folder;
	final List<String> said = new ArrayList<>();
	boolean op = true;
	circlemath plugin;

	/** Drops the colour codes and folds the spaces. */
	static String plain(String message) {
		return message.replaceAll("\u00a7.", "").replaceAll(" +", " ").trim();
	}

	@BeforeEach
	void enable() {
		// The list is static and shared by all tests, so clearing it here leaves the enable
		// message as its only entry.
		log.clear();
		plugin = new circlemath();
		// The data folder follows the plugins/<name> layout that the console host also uses.
		plugin.init("Circleplugin", new File(folder, "plugins/Circleplugin"));
		plugin.onEnable();
	}

	String run(String command, String... args) {
		said.clear();
		// Every command, refusals included, must report itself handled by returning true.
		assertTrue(plugin.onCommand(new CommandSender() {
			public void sendMessage(String message) {
				said.add(plain(message));
			}

			public boolean hasPermission(String permission) {
				// Only this one permission is granted, and only while op is true.
				return op && permission.equals("circle.maxradius");
			}
		}, new Command(command), command, args));
		return String.join("\n", said);
	}

	String config() throws Exception {
		return Files.readString(new File(folder, "plugins/Circleplugin/config.yml").toPath());
	}

	@Test
	void enableLogsAndCopiesTheDefaults() throws Exception {
		assertEquals(List.of("Circleplugin has been enabled!"), log);
		assertEquals("maxradius: 50\nElmaxradius: 50\n", config());
		assertTrue(run("circle", "50").startsWith("Quarter of the Circle with Radius (50):"));
		assertEquals("Sorry but the max. radius is 50 at the moment.", run("circle", "51"));
		assertTrue(run("ellipse", "50", "50").startsWith("Ellipse with Rx=50 ; Ry=50:"));
		assertEquals("XRadius and YRadius have to be Numbers between 1 and 50.", run("ellipse", "51", "1"));
	}

	@Test
	void circleGivesTheRunsAndTheMiddleNote() {
		assertEquals("The 2 in the middle looks like an edge like: L (2 at both sides).\n"
				+ "Quarter of the Circle with Radius (8): 3 2 (2) 2 3", run("circle", "8"));
		assertEquals("Quarter of the Circle with Radius (5): 3 1 1 3", run("circle", "5"));
		// The test sets the static flag to false first, then checks that circle(7) leaves it
		// false.
		circlemath.midvalue = false;
		assertEquals("3 2 (1) 2 3", plain(circlemath.circle(7)));
		assertFalse(circlemath.midvalue);
	}

	@Test
	void circleRefusesWordsAndSigns() {
		assertEquals("Unknown Command!", run("circle", "round"));
		assertEquals("Unknown Command!", run("circle", "-5"));
		assertEquals("Unknown Command!", run("circle", "2.5"));
		// This value is beyond the int range, yet it gets the range message rather than Unknown
		// Command.
		assertEquals("Radius has to be between 0 and 50.", run("circle", "99999999999"));
	}

	@Test
	void circleHelpGivesTheLink() {
		assertTrue(run("circle").endsWith("assets/images/circle.png"));
		// The bare command and "help" must give identical output.
		assertEquals(run("circle"), run("circle", "help"));
	}

	@Test
	void maxradiusIsSetSavedAndReadBack() throws Exception {
		assertEquals("Max. Radius changed to 10.", run("circle", "maxradius", "10"));
		assertEquals("Sorry but the max. radius is 10 at the moment.", run("circle", "11"));
		assertEquals("maxradius: 10\nElmaxradius: 50\n", config());
		// This builds a new plug-in on the same folder, so the limit of 10 can only come from the
		// saved file.
		enable();
		assertEquals("Sorry but the max. radius is 10 at the moment.", run("circle", "11"));
	}

	@Test
	void maxradiusRefusals() throws Exception {
		assertEquals("Max. Radius has to be a positive number!", run("circle", "maxradius", "ten"));
		assertEquals("Max. Radius has to be atleast 1.", run("circle", "maxradius", "0"));
		assertEquals("Max. Radius has to be atleast 1.", run("circle", "maxradius", "99999999999"));
		assertEquals("You need to define a max. radius! /circle maxradius <maxradius>", run("circle", "maxradius"));
		assertEquals("Too many arguments!", run("circle", "maxradius", "10", "20"));
		assertEquals("Unknown Command!", run("circle", "radius", "10"));
		op = false;
		assertEquals("You don't have Permission to perform this command", run("circle", "maxradius", "10"));
		// The refused settings and the one denied for lack of permission all leave the file at its
		// defaults.
		assertEquals("maxradius: 50\nElmaxradius: 50\n", config());
	}

	@Test
	void ellipseGivesTheRuns() {
		assertEquals("Ellipse with Rx=5 ; Ry=3: 3 2 2", run("ellipse", "5", "3"));
		assertEquals("Ellipse with Rx=3 ; Ry=5: 2 2 3", plain(circlemath.ellipse(3, 5)));
		assertEquals("Ellipse with Rx=3 ; Ry=10: 1 1 3 6", plain(circlemath.ellipse(3, 10)));
	}

	@Test
	void ellipseRefusals() {
		String usage = "Something is Wrong! Right Usage: /ellipse <xradius> <yradius>";
		assertEquals(usage, run("ellipse", "5"));
		assertEquals(usage, run("ellipse", "5", "3", "1"));
		assertEquals("XRadius and YRadius have to be numbers! Try again!", run("ellipse", "5", "x"));
		assertEquals("XRadius and YRadius have to be Numbers between 1 and 50.", run("ellipse", "0", "3"));
		assertEquals("XRadius and YRadius have to be Numbers between 1 and 50.", run("ellipse", "99999999999", "3"));
	}

	@Test
	void ellipseAloneGivesTheLink() {
		assertTrue(run("ellipse").endsWith("assets/images/ellipse.png"));
	}

	@Test
	void disableLogs() {
		plugin.onDisable();
		assertEquals(List.of("Circleplugin has been enabled!", "Circleplugin has been disabled."), log);
	}
}
