package com.elnolin.app.rest.jobs;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Assume;
import org.junit.Test;

/** Scratch runner of the suitjobs helper (removed when done): steps from -Dsuj.steps; "store KIND" prints, "seed KIND JSON" adds. */
public class SuitjobsScratchTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("suj.steps") != null);
		driver = AppDriver.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("suj.steps")))) {
			System.out.println("> " + line);
			if (line.startsWith("store ")) {
				System.out.println(new ObjectMapper().writeValueAsString(driver.server().store(line.substring(6))));
			} else if (line.startsWith("seed ")) {
				String[] p = line.split(" ", 3);
				driver.server().store(p[1]).add(new ObjectMapper().readValue(p[2], Map.class));
			} else {
				driver.step(line);
			}
		}
	}
}
