// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

/** Reads pluggable database archives: tar or zip files, compressed or not. */
public class TarUtil {

    /** The name of the metadata (.xml) file that the archive holds; null when it holds none. */
    public String getPDBMetaDataFileName(String archive) throws IOException {
        try (InputStream in = open(archive);
             ArchiveInputStream<?> entries = new ArchiveStreamFactory().createArchiveInputStream(in)) {
            ArchiveEntry entry;
            while ((entry = entries.getNextEntry()) != null) {
                if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".xml")) {
                    return entry.getName();
                }
            }
            return null;
        } catch (ArchiveException e) {
            throw new IOException("Not an archive: " + archive, e);
        }
    }

    private static InputStream open(String archive) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(archive));
        try {
            String compression = CompressorStreamFactory.detect(in);
            return new BufferedInputStream(new CompressorStreamFactory().createCompressorInputStream(compression, in));
        } catch (CompressorException e) {
            return in;
        }
    }
}
