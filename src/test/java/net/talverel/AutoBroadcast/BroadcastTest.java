/*
 * Drives the built plug-in through StubServer, with a fresh temporary data folder for each test.
 * The anonymous server records every message it is sent and answers permission checks from
 * allowed. Calling start again reloads the plug-in from the same folder, which proves that a
 * change reached the disk.
 */
package net.talverel.AutoBroadcast;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.bukkit.plugin.java.StubServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BroadcastTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Broadcast.toggle is static, so it is captured here and put back by restore; otherwise a
	 * toggle test would leak into later tests.
	 */
	private final boolean toggle = Broadcast.toggle;
	private final List<String> said = new ArrayList<>();
	private boolean allowed = true;
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = new StubServer() {
			public void sendMessage(String message) {
				said.add(message);
			}

			public boolean hasPermission(String name) {
				return allowed;
			}
		};
		// The classes folder must already hold plugin.yml next to the compiled classes, because
		// load reads it from there.
		server.load(new File("target/classes"), folder.getRoot());
	}

	@After
	public void restore() {
		Broadcast.toggle = toggle;
	}

	/**
	 * Clears earlier output first, so the result holds only what this command and these ticks
	 * produced; a null command only advances time.
	 */
	private String run(String command, int ticks) {
		said.clear();
		if (command != null) {
			server.dispatch(server, "broadcast " + command);
		}
		while (ticks-- > 0) {
			server.tick();
		}
		return String.join("\n", said);
	}

	/**
	 * A refusal is recognised by the usage text, which PluginCommand sends when the executor
	 * returns false.
	 */
	private void refused(String... commands) {
		for (String command : commands) {
			assertTrue(run(command, 0).startsWith("/broadcast list|"));
		}
	}

	@Test(timeout = 1000)
	public void enableWritesDefaultsAndBroadcasts() {
		assertTrue(new File(folder.getRoot(), "AutoBroadcast/config.yml").exists());
		assertTrue(run(null, 1).matches("§6\\[AutoBroadcast]§f (§aWelcome!|Have fun!)"));
	}

	@Test
	public void broadcastsEveryTimerWhileOn() {
		run(null, 1);
		// Five minutes at 20 ticks a second is 6000 ticks: after the broadcast at tick 0, ticks 1
		// to 5999 stay silent and tick 6000 broadcasts.
		assertEquals("", run(null, 5 * 60 * 20 - 1));
		assertNotEquals("", run(null, 1));
		assertTrue(run("toggle", 6000).endsWith("turned off!"));
		assertTrue(run("toggle", 6000).contains("turned on!\n§6"));
	}

	@Test
	public void listShowsIndexedMessagesAndTimer() {
		// Each line is an index, five spaces and the message, and the list is followed by a line
		// that starts with '>'.
		assertTrue(run("list", 0).contains("every 5 minutes:\n0     §aWelcome!\n1     Have fun!\n>"));
	}

	@Test
	public void addSavesMessageLast() throws Exception {
		run("add Vote for us", 0);
		start();
		assertTrue(run("list", 0).contains("\n2     Vote for us\n>"));
	}

	@Test
	public void removeTakesValidIndexButNotLastMessage() throws Exception {
		// Text, a negative number and an index past the end are all refused; once index 0 is gone,
		// the last remaining message cannot be removed.
		refused("remove abc", "remove -1", "remove 99");
		run("remove 0", 0);
		start();
		assertTrue(run("list", 0).contains(":\n0     Have fun!\n>"));
		refused("remove 0");
	}

	@Test
	public void prefixIsSavedAndLeadsBroadcasts() throws Exception {
		// The &c in the argument comes back as §c in the reply.
		assertTrue(run("prefix &c[News]", 0).endsWith("changed to §c[News]"));
		start();
		assertTrue(run(null, 1).startsWith("§c[News]§f "));
	}

	@Test
	public void timerIsSavedInMinutes() throws Exception {
		refused("timer soon");
		run(null, 1);
		// After timer 1, a broadcast arrives within 1200 ticks, which is one minute.
		assertTrue(run("timer 1", 1200).contains("\n§6"));
		run("timer 7", 0);
		start();
		assertTrue(run("list", 0).contains("every 7 minutes"));
	}

	@Test
	public void reloadReadsEditedFile() throws Exception {
		// The file is overwritten by hand, so the new prefix in the reply shows that reload
		// rereads the disk.
		java.nio.file.Files.write(new File(folder.getRoot(), "AutoBroadcast/config.yml").toPath(), "Prefix: '&c[Edited]'\nMessages: [Hand]".getBytes());
		assertTrue(run("reload", 0).endsWith("§c[Edited]§f AutoBroadcast has been reloaded!"));
		assertTrue(run("list", 0).contains("\n0     Hand\n>"));
	}

	@Test
	public void withoutPermissionEachSubCommandIsRefused() {
		allowed = false;
		refused("list", "add x", "remove 0", "prefix x", "timer 1", "toggle", "reload");
	}
}
