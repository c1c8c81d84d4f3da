package com.pritario.fullspeed;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as the Android host would and plays a moves file, one move a line:
 * mvn -q test -Dtest=Play -Dmoves=FILE. After each move it prints the move and the texts on
 * screen. Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		final Host host = new Host();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("moves")))) {
			final String[] move = line.trim().split("\\s+");
			if (move[0].isEmpty() || move[0].startsWith("#")) continue;
			boolean ended = Host.exits(new Runnable() {
				@Override
				public void run() {
					switch (move[0]) {
					case "wait": host.waitSeconds(Double.parseDouble(move[1])); break;
					case "press": host.press(Float.parseFloat(move[1]), Float.parseFloat(move[2])); break;
					case "release": host.release(Float.parseFloat(move[1]), Float.parseFloat(move[2])); break;
					case "tap": host.tap(Float.parseFloat(move[1]), Float.parseFloat(move[2])); break;
					case "back": host.back(); break;
					default: throw new IllegalArgumentException("Unknown move: " + line);
					}
					host.closeIfFinishing();
				}
			});
			if (ended) {
				System.out.println(line.trim() + " -> the program ended");
				return;
			}
			System.out.println(line.trim() + " -> " + String.join(" | ", host.texts()));
		}
	}
}
