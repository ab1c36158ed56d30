// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Writes zip files.
 */
public class ZipFileUtil {

    /**
     * Zips the files under the directory into the zip file, by their paths inside the directory.
     */
    public static void createZipFile(String zipFile, String sourceDir) throws AssistantException {
        Path source = new File(sourceDir).toPath();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
             Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>)paths.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new ZipEntry(source.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, out);
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR, zipFile);
        }
    }
}
