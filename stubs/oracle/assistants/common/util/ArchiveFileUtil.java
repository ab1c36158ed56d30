// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Reads zip and tar archives.
 */
public class ArchiveFileUtil {

    /**
     * Extracts every entry of the archive under the directory.
     */
    public static void extractArchiveFile(String archiveFile, String destDir) throws AssistantException {
        Path dest = new File(destDir).toPath().toAbsolutePath().normalize();
        try (ArchiveInputStream in = open(archiveFile)) {
            ArchiveEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                Path target = dest.resolve(entry.getName()).normalize();
                if (!target.startsWith(dest)) {
                    throw new IOException("Entry outside the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.INVALID_ARCHIVE_FORMAT_ERR, archiveFile);
        }
    }

    /**
     * Whether the archive holds a file of the name, or, when by prefix, a file whose name starts
     * with it.
     */
    public static boolean checkFileExistenceInArchiveFile(String archiveFile, String fileName, boolean byPrefix)
        throws AssistantException {
        try (ArchiveInputStream in = open(archiveFile)) {
            ArchiveEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String path = entry.getName();
                String name = new File(path).getName();
                if (byPrefix ? name.startsWith(fileName) : (name.equals(fileName) || path.equals(fileName))) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.INVALID_ARCHIVE_FORMAT_ERR, archiveFile);
        }
    }

    private static ArchiveInputStream open(String archiveFile) throws IOException {
        File file = new File(archiveFile);
        if (!file.isFile()) {
            throw new IOException("No such file: " + archiveFile);
        }
        InputStream in = new java.io.BufferedInputStream(new FileInputStream(file));
        return new ArchiveStreamFactory().createArchiveInputStream(in);
    }
}
