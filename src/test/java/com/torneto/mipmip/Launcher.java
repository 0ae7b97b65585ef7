package com.torneto.mipmip;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs GameActivity under Robolectric and lets a player play it, one command a
 * line from standard input or from the file named on the command line; prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		if (args.length > 0 && !args[0].equals("-"))
			System.setProperty("play.input", args[0]);
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		String input = System.getProperty("play.input");
		BufferedReader in = new BufferedReader(input == null ? new InputStreamReader(System.in) : new FileReader(input));
		Play play = new Play();
		System.out.print(play.screen());
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			play.command(line);
			System.out.print(play.screen());
		}
	}
}
