// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import oracle.install.commons.util.Application;

/**
 * Reads lines from standard input.
 */
public final class InputReader {

    private InputReader() {
    }

    /**
     * Prints the prompt (a key of the default resource) and reads lines until one equals the end marker or input ends; blank
     * lines are skipped. Each line is split into its space-separated words.
     */
    public static List<String> readInputs(String prompt, String endMarker) throws IOException {
        System.out.println(Application.getInstance().getDefaultResource().getString(prompt, prompt));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        List<String> inputs = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            String trimmed = line.trim();
            if (trimmed.equals(endMarker)) {
                break;
            }
            for (String word : trimmed.split("\\s+")) {
                if (!word.isEmpty()) {
                    inputs.add(word);
                }
            }
        }
        return inputs;
    }
}
