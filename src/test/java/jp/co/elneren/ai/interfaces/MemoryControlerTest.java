/*
 * Each test calls run for one or two named steps. main performs the step against the real static
 * memory and prints its results as "@key=value" lines, and run collects them into a map for the
 * test to check. Steps that share a folder pass state only through the files left there, as save
 * does to load and record does to replay. The SocialPleasure test alone runs inside the test JVM.
 */
package jp.co.elneren.ai.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.elneren.ai.core.explorer.DesireNerveSelector;
import jp.co.elneren.ai.core.factory.PhysicalDesireFactory;
import jp.co.elneren.ai.core.instance.DataSignalInstanceManager;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveImpl;
import jp.co.elneren.ai.core.signal.DefaultSignalData;
import jp.co.elneren.ai.core.signal.SignalDataIF;
import jp.co.elneren.ai.core.signal.SocialPleasure;
import jp.co.elneren.ai.interfaces.body.BodyFeelConst;
import jp.co.elneren.ai.interfaces.body.BodySignalData;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.input.AbstractDataCooperationSignal;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;

/**
 * The jobs behind the status window's memory and education buttons, called through MemoryControler
 * as JStatusFrame calls them. memory.aic and education.aic are opened by a fixed relative name, so
 * each step runs in a new program (JVM) whose working folder is a temporary folder: that gives the
 * fresh state of a restart, and the files land in the temporary folder.
 */
public class MemoryControlerTest {

	/**
	 * In milliseconds, the pause put between the two recorded signals and the least gap replay
	 * must keep between them.
	 */
	private static final long GAP = 800;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two child runs of up to 50 s each fit within the 120 s timeout.
	 */
	@Test(timeout = 120000)
	public void saveThenLoadInAFreshProgramGivesTheSavedDesiresBack() throws Exception {
		File dir = tmp.newFolder();
		Map<String, String> saved = run(dir, "save");
		assertEquals("true", saved.get("saved"));
		assertTrue(saved.get("desires").contains("OUT=BodyWalkId"));
		assertTrue(new File(dir, "memory.aic").isFile());

		Map<String, String> loaded = run(dir, "load");
		assertEquals("null", loaded.get("before"));
		assertEquals("true", loaded.get("loaded"));
		// desires() sorts the texts, so equal strings mean the same desires whatever order each
		// JVM holds them in.
		assertEquals(saved.get("desires"), loaded.get("desires"));
		// new nerves go on from the saved ID counter, so none shares an ID with a restored nerve
		assertEquals(Long.parseLong(saved.get("maxNerveId")) + 1, Long.parseLong(loaded.get("nextNerveId")));
		assertEquals("true", loaded.get("reacts"));
	}

	@Test
	public void aSocialPleasureReadBackFromMemoryGoesOnFromItsStart() throws Exception {
		BodySignalData first = new BodySignalData(0, 1);
		// A two-item history; tryInterpretation on the read-back copy shows where that object
		// resumes.
		SocialPleasure pleasure = new SocialPleasure(new ArrayList<SignalDataIF>(Arrays.asList(first, new BodySignalData(0, 2))), 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(pleasure);
		}
		SocialPleasure loaded = (SocialPleasure) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertFalse(loaded.isFinish());
		// Matching the first item is expected to succeed and leave the next history number at 1.
		assertTrue(loaded.tryInterpretation(first));
		assertEquals(1, loaded.getNextHistoryNo());
	}

	@Test(timeout = 60000)
	public void loadWithNoFileFailsLeavesTheMemoryAndTheReactionRunsOn() throws Exception {
		Map<String, String> result = run(tmp.newFolder(), "loadMissing");
		assertEquals("false", result.get("loaded"));
		assertEquals("true", result.get("unchanged"));
		assertEquals("true", result.get("reacts"));
	}

	@Test(timeout = 120000)
	public void recordStopThenReplayFeedsTheRecordedSignalsIn() throws Exception {
		File dir = tmp.newFolder();
		Map<String, String> recorded = run(dir, "record");
		assertEquals("true", recorded.get("started"));
		assertEquals("true", recorded.get("stopped"));
		// the signal given after "stop recode" is not in the file
		assertEquals("2", recorded.get("count"));

		// The replay runs in the same folder, so it reads the recording that the record step left
		// behind.
		Map<String, String> replayed = run(dir, "replay");
		assertEquals("2", replayed.get("count"));
		assertEquals("true", replayed.get("replayed"));
		// Only the walk and eat signals given before stopEducationOutput are expected, in the
		// order they were recorded.
		assertEquals("[(FEEL=WALK, In=false), (FEEL=EAT, In=false)]", replayed.get("fed"));
		// the recorded gap between the two signals is kept
		assertTrue(replayed.get("gap"), Long.parseLong(replayed.get("gap")) >= GAP);
		assertEquals("true", replayed.get("reacts"));
	}

	@Test(timeout = 60000)
	public void replayWithNoRecordingFailsAndTheReactionRunsOn() throws Exception {
		Map<String, String> result = run(tmp.newFolder(), "replay");
		assertEquals("0", result.get("count"));
		assertEquals("false", result.get("replayed"));
		assertEquals("[]", result.get("fed"));
		assertEquals("true", result.get("reacts"));
	}

	/** Runs one step of main in a new JVM working in dir and returns the "@key=value" lines it printed. */
	private static Map<String, String> run(File dir, String step) throws Exception {
		// Both stdout and stderr go to <step>.log in dir, so a failed step leaves its output and
		// stack trace there to read.
		File log = new File(dir, step + ".log");
		// The child uses the same java executable and class path as the test JVM and runs this
		// class's main with the step as its only argument.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), MemoryControlerTest.class.getName(), step).directory(dir)
				.redirectErrorStream(true).redirectOutput(log).start();
		// A step that hangs is killed after 50 s and the test fails, rather than waiting forever.
		if (!process.waitFor(50, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			fail(step + " did not end");
		}
		Map<String, String> result = new HashMap<String, String>();
		// ISO-8859-1 maps every byte to a character, so reading the log cannot fail on bytes that
		// are not valid text.
		for (String line : Files.readAllLines(log.toPath(), StandardCharsets.ISO_8859_1)) {
			if (line.startsWith("@")) {
				// The key ends at the first '=', so "@desires=[... OUT=BodyWalkId]" gives the key
				// desires and keeps OUT=BodyWalkId inside the value.
				result.put(line.substring(1, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
		}
		// This is checked after the map is built; main ends with System.exit(0), so any other code
		// means the step did not reach that line.
		assertEquals(step + " exit", 0, process.exitValue());
		return result;
	}

	/**
	 * Entry point for the child JVM: args[0] names the step, and an unknown name does nothing but
	 * exit.
	 */
	public static void main(String[] args) throws Exception {
		String step = args[0];
		if ("save".equals(step)) {
			PhysicalDesireFactory.createAndManage(new BodyWalkId(), 1L);
			print("saved", MemoryControler.outputMemory());
			print("desires", desires());
			// The highest nerve id handed out so far, which the load step compares with the id of
			// the next new nerve.
			print("maxNerveId", NerveImpl.getMaxId());
		} else if ("load".equals(step)) {
			// Read before inputMemory, a fresh JVM is expected to print "null" because no desire
			// exists yet.
			print("before", desires());
			print("loaded", MemoryControler.inputMemory());
			print("desires", desires());
			print("nextNerveId", new NerveImpl(DefaultSignalData.getInstance()).getId());
			print("reacts", reacts());
		} else if ("loadMissing".equals(step)) {
			PhysicalDesireFactory.createAndManage(new BodyWalkId(), 1L);
			// loads EntranceReaction, whose first use adds the no-action desire
			EntranceReaction.setStop(false);
			String before = desires();
			print("loaded", MemoryControler.inputMemory());
			print("unchanged", before.equals(desires()));
			print("reacts", reacts());
		} else if ("record".equals(step)) {
			print("started", MemoryControler.startEducationOutput());
			// Two signals are given while recording is on, GAP ms apart, so the replay can be
			// checked for their order and spacing.
			EntranceReaction.startReaction(signal(BodyFeelConst.WALK), null, null);
			Thread.sleep(GAP);
			EntranceReaction.startReaction(signal(BodyFeelConst.EAT), null, null);
			print("stopped", MemoryControler.stopEducationOutput());
			// This signal is given after stopEducationOutput, so it must not appear in the count
			// of recorded signals.
			EntranceReaction.startReaction(signal(BodyFeelConst.PICKUP), null, null);
			print("count", MemoryControler.getSignalDataCount());
		} else if ("replay".equals(step)) {
			print("count", MemoryControler.getSignalDataCount());
			long start = System.currentTimeMillis();
			print("replayed", MemoryControler.inputEducation());
			List<AbstractDataCooperationSignal> fed = DataSignalInstanceManager.getInputSignalExternal(start - 1);
			List<String> data = new ArrayList<String>();
			if (fed != null) {
				// Sorted by start time so that the list and the gap below follow the recorded
				// order.
				Collections.sort(fed, Comparator.comparingLong(AbstractDataCooperationSignal::getStartTime));
				for (AbstractDataCooperationSignal signal : fed) {
					data.add(String.valueOf(signal.getSignalData()));
				}
			}
			print("fed", data);
			// The gap is measured only when exactly two signals came in; otherwise -1 makes the
			// gap assertion fail.
			print("gap", data.size() == 2 ? fed.get(1).getStartTime() - fed.get(0).getStartTime() : -1);
			print("reacts", reacts());
		}
		// System.exit ends the JVM even while threads the program started are still running, so
		// run's waitFor can return.
		System.exit(0);
	}

	private static void print(String key, Object value) {
		System.out.println("@" + key + "=" + value);
	}

	private static DefaultDataCooperationSignal signal(int feel) {
		DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
		signal.setElectricPotential(10);
		signal.setSignalData(new BodySignalData(0, feel));
		return signal;
	}

	/** The desires the AI holds, as sorted text. */
	private static String desires() {
		List<DesireNerveIF> list = DesireInstanceManager.getDesireNerveList(new DesireNerveSelector());
		if (list == null) {
			return "null";
		}
		List<String> text = new ArrayList<String>();
		for (DesireNerveIF desire : list) {
			text.add(String.valueOf(desire));
		}
		Collections.sort(text);
		return text.toString();
	}

	/** Whether a signal given to the reaction now reaches the AI (the reaction is not left stopped). */
	private static boolean reacts() throws Exception {
		long start = System.currentTimeMillis() - 1;
		EntranceReaction.startReaction(signal(BodyFeelConst.TURN_LEFT), null, null);
		return DataSignalInstanceManager.getInputSignalExternal(start) != null;
	}
}
