/*
 * Runs Steady.steadypro in child JVMs through main and checks each run's output for the pass line,
 * which main prints only if steadypro returns. builtInEntries passes a single name.
 * keyFileMissingForeignOrExpired adds a directory that is first empty, then holds a file whose
 * text is not a key, then holds one written by SteadyTool, and expects each of these runs to fail.
 */
package com.pridaren.common.steady;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridaren.common.tools.StrTools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licence check ends the program with System.exit, so each check runs in a child JVM (main below).
 */
public class SteadyTest {

	private static final String PASSED = "licence check passed";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * One argument checks by name alone; two arguments also give the directory that holds dss.dat.
	 */
	public static void main(String[] args) {
		if (args.length == 1) {
			Steady.steadypro(args[0]);
		} else {
			Steady.steadypro(args[0], args[1]);
		}
		System.out.println(PASSED);
	}

	private boolean passes(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), SteadyTest.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// Error output is merged into stdout, so the pass line is searched for in one stream;
		// reading to the end before waitFor keeps the child from blocking on a full pipe.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out.contains(PASSED);
	}

	@Test
	public void builtInEntries() throws Exception {
		assertTrue(passes("aps_sxhy"));
		assertFalse(passes("ats_ywhd"));
	}

	@Test
	public void keyFileMissingForeignOrExpired() throws Exception {
		String path = tmp.getRoot().getPath() + File.separator;
		assertFalse(passes("aps_sxhy", path));
		Files.write(new File(path + "dss.dat").toPath(), "not a key file".getBytes());
		assertFalse(passes("aps_sxhy", path));
		SteadyTool.createContDatFile(path, SteadyTool.createDesDatString("aps_sxhy", StrTools.getCurrDateTime(0)));
		// The written file holds the flag followed by these fields, yet the run below still does
		// not pass.
		assertTrue(SteadyTool.getDatFileCont(path + "dss.dat").contains(EncryptInfo.datFlag1 + "1,20101231235959,"));
		assertFalse(passes("aps_sxhy", path));
	}
}
