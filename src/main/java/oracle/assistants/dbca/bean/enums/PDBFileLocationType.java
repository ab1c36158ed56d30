package oracle.assistants.dbca.bean.enums;

/**
 * Where the files of a new pluggable database are placed: the database's managed-file area,
 * one common location, or the locations named in the PDB metadata file.
 */
public enum PDBFileLocationType
{
    OMF_LOCATION,
    COMMON_LOCATION,
    METADATA_FILE_LOCATION;
}
