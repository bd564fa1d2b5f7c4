package system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Feeds command lines to the shell's own loop and returns what it printed, one entry a line.
 */
final class ShellScript {

	private ShellScript() {
	}

	static List<String> run(String mechanism, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Shell.run(new String[] { mechanism },
				new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)),
				new PrintStream(out, true, StandardCharsets.UTF_8));
		return Arrays.asList(out.toString(StandardCharsets.UTF_8).split("\n"));
	}
}
