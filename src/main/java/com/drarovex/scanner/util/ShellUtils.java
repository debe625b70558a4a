/*
 * Runs one command in a new su or sh process: the command and an exit line go to the shell's
 * standard input, which is then closed; its standard output and then its error are read to the
 * end, and only after that is the exit code awaited. Any exception, from starting the shell to the
 * wait, becomes a result of -1 with the exception's text as the error and no output.
 */
package com.drarovex.scanner.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Runs a shell command, as root through su or as the app through sh. */
public final class ShellUtils {
    private ShellUtils() {
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /** result is the shell's exit code, -1 when it could not run. */
    public static CommandResult execCommand(String command, boolean isRoot) {
        try {
            Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            try (OutputStream in = process.getOutputStream()) {
                // The closing exit ends the shell after the command, so both reads below reach the
                // end of their streams.
                in.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            }
            String out = read(process.getInputStream()), err = read(process.getErrorStream());
            return new CommandResult(process.waitFor(), out, err);
        } catch (Exception e) {
            return new CommandResult(-1, null, e.toString());
        }
    }

    private static String read(InputStream stream) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        for (int n; (n = stream.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
