// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Opens pluggable databases as they were saved, and reads the metadata file of an unplugged one.
 */
public class PDBUtil {
    private static final long ONLINE_WAIT_SECS = 300;
    private static PDBUtil instance;

    public static synchronized PDBUtil getInstance() {
        if (instance == null) {
            instance = new PDBUtil();
        }
        return instance;
    }

    /** Opens each PDB in the mode saved for it (the first instance's mode on a single instance). */
    public static void changePDBsOpenMode(DBInfo dbInfo, List<PDBSettings> pdbSettingsList, boolean isRAC)
        throws AssistantException {
        if (pdbSettingsList == null) {
            return;
        }
        for (PDBSettings pdb : pdbSettingsList) {
            Map<String, PDBOpenMode> modes = pdb.getInstanceToPDBOpenModeMap();
            if (modes == null || modes.isEmpty()) {
                PDBInfoHelper.getInstance().openPDB(dbInfo, pdb.getPdbName(), isRAC, false);
                continue;
            }
            if (!isRAC) {
                openInMode(dbInfo, pdb.getPdbName(), modes.values().iterator().next(), null);
                continue;
            }
            Map<PDBOpenMode, List<String>> byMode = new HashMap<PDBOpenMode, List<String>>();
            for (Map.Entry<String, PDBOpenMode> entry : modes.entrySet()) {
                byMode.computeIfAbsent(entry.getValue(), m -> new ArrayList<String>()).add(entry.getKey());
            }
            for (Map.Entry<PDBOpenMode, List<String>> entry : byMode.entrySet()) {
                openInMode(dbInfo, pdb.getPdbName(), entry.getKey(), entry.getValue());
            }
        }
    }

    private static void openInMode(DBInfo dbInfo, String pdbName, PDBOpenMode mode, List<String> instances)
        throws AssistantException {
        if (mode != null && mode != PDBOpenMode.MOUNTED) {
            PDBInfoHelper.getInstance().openPDB(dbInfo, pdbName, instances != null, false, instances, mode);
        }
    }

    /** Opens each PDB on the instance in the mode saved for that instance. */
    public static void changePDBsOpenModeOnInstance(DBInfo dbInfo, List<PDBSettings> pdbSettingsList,
                                                    String instanceName) throws AssistantException {
        if (pdbSettingsList == null) {
            return;
        }
        for (PDBSettings pdb : pdbSettingsList) {
            Map<String, PDBOpenMode> modes = pdb.getInstanceToPDBOpenModeMap();
            PDBOpenMode mode = modes == null ? null : modes.get(instanceName);
            List<String> instances = new ArrayList<String>();
            instances.add(instanceName);
            openInMode(dbInfo, pdb.getPdbName(), mode == null ? PDBOpenMode.READ_WRITE : mode, instances);
        }
    }

    /** The PDBs saved as mounted on the instance. */
    public static List<String> getMountedPDBsFromSavedState(DBInfo dbInfo, List<PDBSettings> pdbSettingsList,
                                                            String instanceName) {
        List<String> mounted = new ArrayList<String>();
        if (pdbSettingsList != null) {
            for (PDBSettings pdb : pdbSettingsList) {
                Map<String, PDBOpenMode> modes = pdb.getInstanceToPDBOpenModeMap();
                if (modes != null && modes.get(instanceName) == PDBOpenMode.MOUNTED) {
                    mounted.add(pdb.getPdbName());
                }
            }
        }
        return mounted;
    }

    /** Opens every PDB but the seed and those to skip. */
    public static void openPDBs(DBInfo dbInfo, List<String> skipPDBs, boolean isRAC) throws AssistantException {
        List<String> toOpen = new ArrayList<String>();
        for (String pdb : PDBInfoHelper.getInstance().getExistingPDBs(dbInfo, true, false)) {
            if (skipPDBs == null || skipPDBs.stream().noneMatch(pdb::equalsIgnoreCase)) {
                toOpen.add(pdb);
            }
        }
        openPDBList(dbInfo, toOpen, isRAC);
    }

    public static void openPDBList(DBInfo dbInfo, List<String> pdbs, boolean isRAC) throws AssistantException {
        for (String pdb : pdbs) {
            PDBInfoHelper.getInstance().openPDB(dbInfo, pdb, isRAC, false);
        }
    }

    /** Waits until each PDB is open on the number of instances given, or the wait ends. */
    public static void waitTillPdbsAreOnline(List<PDBSettings> pdbs, DBInfo dbInfo, int instanceCount, boolean isRAC)
        throws AssistantException {
        long end = System.currentTimeMillis() + ONLINE_WAIT_SECS * 1000;
        while (System.currentTimeMillis() < end) {
            Map<String, Integer> openCount = new HashMap<String, Integer>();
            for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select name, open_mode from gv$pdbs")) {
                if (row.length > 1 && !PDBOpenMode.MOUNTED.getPDBOpenMode().equalsIgnoreCase(row[1])) {
                    openCount.merge(row[0].toUpperCase(), 1, Integer::sum);
                }
            }
            boolean online = true;
            for (PDBSettings pdb : pdbs) {
                Integer count = openCount.get(pdb.getPdbName().toUpperCase());
                online &= count != null && count >= (isRAC ? instanceCount : 1);
            }
            if (online) {
                return;
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Reads the metadata file of an unplugged PDB: its GUID, DBID and version, and its data files
     * by tablespace (path, and size from blocks and block size).
     */
    public void loadMetadataInfoIntoBean(File metadataFile, PDBSettings pdbSettings) throws AssistantException {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(metadataFile);
        } catch (Exception e) {
            throw new AssistantException(e, AssistantErrorCode.FILE_NOT_READABLE_ERR, metadataFile.getPath());
        }
        Element root = doc.getDocumentElement();
        String guid = text(root, "guid");
        String dbid = text(root, "dbid");
        String version = text(root, "vsn");
        if (guid != null) {
            pdbSettings.setGuid(guid);
        }
        if (dbid != null) {
            pdbSettings.setDbId(Long.parseLong(dbid));
        }
        if (version != null) {
            pdbSettings.setVersion(version);
        }
        List<StorageDataFile> dataFiles = new ArrayList<StorageDataFile>();
        NodeList tablespaces = root.getElementsByTagName("tablespace");
        for (int i = 0; i < tablespaces.getLength(); i++) {
            Element tablespace = (Element) tablespaces.item(i);
            NodeList files = tablespace.getElementsByTagName("file");
            for (int j = 0; j < files.getLength(); j++) {
                Element file = (Element) files.item(j);
                String path = text(file, "path");
                if (path == null) {
                    continue;
                }
                StorageDataFile dataFile = new StorageDataFile();
                dataFile.setTablespace(text(tablespace, "name"));
                String type = text(tablespace, "type");
                dataFile.setStorageFileContentType(type == null ? StorageContentType.PERMANENT : StorageContentType.valueOf(type));
                dataFile.setLocation(DBStorageLocationHelper.getDirectory(path));
                dataFile.setName(DBStorageLocationHelper.getFileName(path));
                String blocks = text(file, "fsize");
                String blockSize = text(file, "bsize");
                if (blocks != null && blockSize != null) {
                    dataFile.setSize(new Size(Long.parseLong(blocks) * Long.parseLong(blockSize), SizeUnitType.BYTES));
                }
                dataFiles.add(dataFile);
            }
        }
        pdbSettings.setDataFiles(dataFiles);
    }

    private static String text(Element parent, String tag) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tag.equals(node.getNodeName())) {
                return node.getTextContent().trim();
            }
        }
        return null;
    }
}
