/*
 * Tests the plugin end to end through the stub server. A config holding only cooldown_time is
 * written, and the plugin is enabled once. Before each test, main's static settings are reloaded,
 * the online list is emptied and standard output is captured, since stub players print their
 * messages and sounds. Server keeps each name's inventory across rejoins, so a rejoined name still
 * holds its earlier items.
 */
package me.welrorex.VanishTool;

import static org.bukkit.Server.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.*;

public class mainTest {
	/**
	 * Must be the data folder that Server.load derives from target/plugins and the plugin's name,
	 * or the plugin would never read this file.
	 */
	static final File config = new File("target/plugins/VanishTool/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	@BeforeClass
	public static void enable() throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "cooldown_time: 3\n".getBytes());
		load(mainTest.class.getClassLoader(), new File("target/plugins"));
	}
	@Before
	public void reset() throws Exception {
		main.load();
		// Otherwise players from earlier tests stay online and get hidden from, or shown to, this
		// test's players.
		Bukkit.getOnlinePlayers().clear();
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}
	boolean use(Player player) throws Exception {
		// Only this click's output is left for printed(); the result says whether the event was
		// cancelled.
		out.reset();
		return click(player, Action.RIGHT_CLICK_AIR);
	}
	String printed() throws Exception {
		return out.toString("UTF-8");
	}
	@Test
	public void enableWritesDefaultsAndReadsSettings() throws Exception {
		String saved = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		// The user's value stays first and a default key follows it; on failure the message shows
		// the saved text.
		assertTrue(saved, saved.startsWith("cooldown_time: 3\n") && saved.contains("\nno_permissions_msg:"));
		assertEquals(3000, main.cooldown_time);
	}
	@Test
	public void toolOnJoinForPermittedPlayersOnly() throws Exception {
		Player permitted = join("permitted", "vanishtool.use");
		ItemStack tool = permitted.getItemInHand();
		assertEquals("369 \u00A7aHide Players [\u00A77Right-click to hide players]", tool.toString());
		quit(permitted);
		// A rejoin reuses the inventory, and the plugin leaves the held stack as it was.
		assertSame(tool, join("permitted", "vanishtool.use").getItemInHand());
		Player holder = join("holder", "");
		assertEquals(0, holder.getItemInHand().getTypeId());
		// printed() holds all output since the test began, so no join printed anything.
		assertEquals("", printed());
		holder.getInventory().setItem(5, new ItemStack(280));
		quit(holder);
		main.permissions = "none";
		assertEquals(369, join("holder", "").getItemInHand().getTypeId());
	}
	@Test
	public void hideOnJoinHidesEveryoneFromTheNewcomer() throws Exception {
		Player present = join("present", "");
		main.hide_players_on_join = true;
		Player newcomer = join("newcomer", "op");
		assertFalse(newcomer.canSee(present));
		assertTrue(present.canSee(newcomer) && main.tooltoggle.contains(newcomer));
		// A toggle to hidden also leaves 280 in hand, as toggleHidesAndShowsEveryone shows.
		assertEquals(280, newcomer.getItemInHand().getTypeId());
	}
	@Test
	public void hidingPlayerDoesNotSeeNewcomer() throws Exception {
		Player hider = join("watcher", "op");
		use(hider);
		assertFalse(hider.canSee(join("latecomer", "")));
	}
	@Test
	public void toggleHidesAndShowsEveryone() throws Exception {
		Player hider = join("hider", "op");
		Player other = join("other", "");
		main.cooldown_time = 0;
		assertTrue(use(hider));
		assertFalse(hider.canSee(other));
		assertEquals("hider reads: \u00A7cPlayers hidden.\nhider hears ORB_PICKUP\n", printed());
		assertEquals(280, hider.getItemInHand().getTypeId());
		assertTrue(click(hider, Action.RIGHT_CLICK_BLOCK));
		assertTrue(hider.canSee(other));
		assertTrue(printed().endsWith("hider reads: \u00A7aPlayers shown.\nhider hears CLICK\n"));
		assertFalse(click(hider, Action.LEFT_CLICK_AIR));
		hider.getInventory().setItemInHand(new ItemStack(369));
		// A bare 369 has none of the tool's name or lore, so the click goes unhandled.
		assertFalse(use(hider));
	}
	@Test
	public void cooldownRefusesASecondUse() throws Exception {
		Player player = join("quick", "op");
		Player other = join("slow", "");
		use(player);
		assertTrue(use(player));
		assertFalse(player.canSee(other));
		// The wait, 3 s less a few milliseconds, rounds to 3.0; the expected text uses the default
		// locale's separator.
		assertEquals(String.format("quick hears NOTE_BASS\nquick reads: \u00A7cWait \u00A7e%.1f\u00A7c seconds.\n", 3.0), printed());
	}
	@Test
	public void unpermittedUseIsRefused() throws Exception {
		quit(join("demoted", "op"));
		Player player = join("demoted", "");
		// The new Player still holds the tool it was given while op, but it lacks the permission.
		assertTrue(use(player));
		assertFalse(main.tooltoggle.contains(player));
		assertEquals("demoted reads: \u00A7cYou may not use this tool.\n", printed());
	}
	@Test
	public void quitEndsHidingButNotTheCooldown() throws Exception {
		Player player = join("leaver", "op");
		use(player);
		quit(player);
		assertFalse(main.tooltoggle.contains(player));
		assertTrue(use(join("leaver", "op")));
		assertTrue(printed().contains("Wait"));
	}
	@Test
	public void colourCodesOnlyBeforeLowercaseLettersAndDigits() {
		// &Z and the trailing & have no lowercase letter or digit after them, so they stay.
		assertEquals("\u00A7a\u00A79&Z&", main.color("&a&9&Z&"));
	}
}
