// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies files, replacing the target. */
public class FileCopy {

    public static void copy(String source, String target) throws IOException {
        copy(new File(source), new File(target));
    }

    public static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
