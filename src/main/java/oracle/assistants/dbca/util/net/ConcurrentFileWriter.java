package oracle.assistants.dbca.util.net;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;

/**
 * Write to a file concurrently, while ensuring the file's contents will be written to the target file only if no other process writes to it
 */
public class ConcurrentFileWriter
{

    private final static Logger logger = Logger.getLogger(ConcurrentFileWriter.class.getName());
    private static final String DEFAULT_TEMP_DIRECTORY;
    static{
        // Runs once at class load. If the setup driver is not a DBConfigDriver, the cast fails and
        // the class cannot be initialised.
        DBConfigDriver configDriver = (DBConfigDriver)SetupDriver.getInstance();
        DEFAULT_TEMP_DIRECTORY = configDriver.getWorkingDirectory() + File.separator + "temp_tnsdir";
    }

    private File file;
    private File lockFile;
    private File tempFile;
    private FileLock fileLock;
    private RandomAccessFile randomAccessFile;
    private FileChannel lockFileChannel;
    /**
     * With the defaults, a caller waits at most 1800 × 2000 ms = 3,600,000 ms, one hour, before
     * acquireLock gives up.
     */
    private int fileLockMaxRetries = 1800; // For each fileLockRetryWaitInMilliseconds, maximum wait for acquiring lock will be fileLockMaxRetries * fileLockRetryWaitInMilliseconds
    private int fileLockRetryWaitInMilliseconds = 2000;
    private String lockIdentifier;

    public ConcurrentFileWriter(File file, String lockIdentifier)
    {
        this(file, lockIdentifier, DEFAULT_TEMP_DIRECTORY);
    }
    
    /**
     * Lock and temp files are keyed only by the target's file name. For example, "tnsnames.ora"
     * gives "tnsnames.ora.lck" and "tnsnames.ora.tmp", so same-named targets in different
     * directories share them.
     */
    public ConcurrentFileWriter(File file, String lockIdentifier, String tempDirectory)
    {
        this.file = file;
        this.fileLock = null;
        // Lock a file having the same name but with a .lck extension instead of the actual file.
        this.lockFile = new File(tempDirectory, file.getName() + ".lck");
        // Write the contents to a temporary file first and then copy the file to the actual location in one shot to avoid intermediate writes to the actual file
        this.tempFile = new File(tempDirectory, file.getName() + ".tmp");
        this.lockIdentifier = lockIdentifier;
    }

    public int getFileLockMaxRetries()
    {
        return fileLockMaxRetries;
    }

    public void setFileLockMaxRetries(int fileLockMaxRetries)
    {
        this.fileLockMaxRetries = fileLockMaxRetries;
    }

    public int getFileLockRetryWaitInMilliseconds()
    {
        return fileLockRetryWaitInMilliseconds;
    }

    public void setFileLockRetryWaitInMilliseconds(int fileLockRetryWaitInMilliseconds)
    {
        this.fileLockRetryWaitInMilliseconds = fileLockRetryWaitInMilliseconds;
    }

    public boolean writeFile(String fileContents) throws AssistantException, IOException
    {
        return writeFileOnNode(fileContents, "localnode");
    }

    /**
     * Writes the contents to the .tmp file, then copies that file to the target on the given node.
     * This method never calls acquireLock. It returns true or throws; it never returns false.
     */
    public boolean writeFileOnNode(String fileContents, String node) throws AssistantException, IOException
    {
        try
        {
            PrintWriter out = null;
            try
            {
                // Creates or truncates the .tmp file. If it cannot be opened, the
                // FileNotFoundException is wrapped in AssistantException below.
                out = new PrintWriter(tempFile);

                // Locking on the class object serialises this write across all writer instances in
                // this JVM.
                synchronized (ConcurrentFileWriter.class)
                {
                    logger.log(Level.INFO, this.lockIdentifier + ": Writing to the temporary file " + tempFile.getPath());
                    out.println(fileContents);
                }
                out.flush();
                if (out.checkError())
                {
                    throw new IOException("Error writing to the temporary file " + tempFile.getPath());
                }
            } catch (IOException e)
            {
                throw new AssistantException(e);
            } finally
            {
                if (out != null)
                {
                    out.close();
                }
            }
            // The copy happens only after the writer is closed, so the .tmp file is complete when
            // it is copied.
            copyTempFileToActualFile(node);
            return true;
        }
        finally {
            // Runs whether or not the copy threw, so the .tmp file never outlives this call.
            Files.deleteIfExists(Paths.get(tempFile.getAbsolutePath()));
            logger.log(Level.INFO,"Deleted temp file:" + tempFile.getAbsolutePath());
        }
    }

    /**
     * Try to acquire a file lock to be able to write to the file safely
     * @return true if the lock was acquired, false otherwise
     * @throws AssistantException
     * @throws IOException
     */
    public boolean acquireLock() throws AssistantException, IOException
    {
        fileLock = null;
        lockFileChannel = null;
        randomAccessFile = null;
        // The temp directory must exist before the lock file can be opened in "rw" mode.
        if (!new File(lockFile.getParent()).exists())
        {
            Files.createDirectories(Paths.get(lockFile.getParent()));
        }

        // This monitor only orders calls on the same writer object. Exclusion between processes
        // comes from the OS file lock on the .lck file.
        synchronized (ConcurrentFileWriter.this)
        {
            // The counter drops only on a failed attempt, so the loop ends on the first success or
            // after fileLockMaxRetries failures. With a value of 0 or less it never tries and
            // returns false.
            for (int i = fileLockMaxRetries; i > 0; )
            {
                try
                {
                    // The previous holder's cleanup may have removed the temp directory meanwhile.
                    lockFile.getParentFile().mkdirs();
                    randomAccessFile = new RandomAccessFile(lockFile, "rw");
                    lockFileChannel = randomAccessFile.getChannel();
                    // tryLock returns null while another process holds the lock, and the loop
                    // retries. An overlapping lock already held inside this JVM throws instead,
                    // which the catch logs before retrying the same way.
                    fileLock = lockFileChannel.tryLock();
                    // A released lock file is marked non-empty once it is deleted; a lock on it
                    // guards nothing, as the next writer creates a new file, so it counts as a miss.
                    if (fileLock != null && randomAccessFile.length() > 0)
                    {
                        fileLock.close();
                        fileLock = null;
                    }
                } catch (Exception e)
                {
                    logger.log(Level.WARNING, this.lockIdentifier + ": Exception occurred while acquiring lock for file :" + e.getLocalizedMessage());
                }

                if (fileLock == null)
                {
                    if (randomAccessFile != null)
                    {
                        try
                        {
                            randomAccessFile.close();
                        } catch (IOException ce)
                        {
                            logger.log(Level.WARNING, "Unable to close random access file:" + ce.getLocalizedMessage());
                        }
                        randomAccessFile = null;
                        lockFileChannel = null;
                    }
                    i--;
                    logger.log(Level.WARNING, this.lockIdentifier + ": Waiting to acquire file lock:" + lockFile.getPath() + ". Number of retries left:" + i);
                    try
                    {
                        // An interrupt only cuts this wait short; the retries continue.
                        Thread.sleep(fileLockRetryWaitInMilliseconds);
                    } catch (InterruptedException ex)
                    {
                        logger.log(Level.WARNING, this.lockIdentifier + ": Interrupted exception occurred while waiting for file lock:" + ex.getLocalizedMessage());
                    }
                } else
                {
                    logger.log(Level.INFO, this.lockIdentifier + ": Lock acquired: " + lockFile.getPath());
                    break;
                }
            }
        }
        if (fileLock != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Release the file lock
     */
    public void releaseFileLock()
    {
        // Lock, channel and file are closed in that order, each in its own try, so one failure
        // does not stop the later steps. Fields are nulled, so a repeated call does nothing.
        boolean deletedWhileHeld = false;
        if (fileLock != null)
        {
            try
            {
                logger.log(Level.INFO, this.lockIdentifier + ": Releasing lock");
                // A lock file that can be deleted while held (not where open files cannot be) is
                // deleted now and marked as released for a writer that opened it before.
                deletedWhileHeld = lockFile.delete();
                if (deletedWhileHeld)
                {
                    randomAccessFile.setLength(1);
                }
                fileLock.close();
                fileLock = null;
            } catch (IOException e)
            {
                logger.log(Level.WARNING, "Unable to close file lock:" + e.getLocalizedMessage());
            }
        }
        if (lockFileChannel != null)
        {
            try
            {
                lockFileChannel.close();
                lockFileChannel = null;
            } catch (IOException e)
            {
                logger.log(Level.WARNING, "Unable to close lock File channel:" + e.getLocalizedMessage());
            }
        }
        if (randomAccessFile != null)
        {
            try
            {
                randomAccessFile.close();
                randomAccessFile = null;
                // Delete the lock file, unless it was deleted while held: the name may already
                // stand for the next writer's file.
                if (lockFile != null && !deletedWhileHeld)
                {
                    // Reached only when the random access file closed without error.
                    lockFile.delete();
                }
            } catch (IOException e)
            {
                logger.log(Level.WARNING, "Unable to close random access file:" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Files.deleteIfExists throws if the directory still holds entries. It always targets the
     * default directory, even for writers built with another tempDirectory.
     */
    public void cleanup() throws IOException {
        Files.deleteIfExists(Paths.get(DEFAULT_TEMP_DIRECTORY));
    }

    private void copyTempFileToActualFile(String node) throws AssistantException, IOException
    {
        FileSystemInfo filesystemInfo = FileSystemInfo.getInstance();
        File parentDirectory = new File(this.file.getParent());
        // A null or empty node, the local host name or "localnode" (ignoring case) means a local
        // copy. Any other value copies to that remote node.
        if (node == null || node.isEmpty() || node.equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName()) ||
                node.equalsIgnoreCase("localnode"))
        {
            if(!parentDirectory.exists()) {
                filesystemInfo.createDirectories(parentDirectory.getPath(), false,DBCAHome.getInstance().getHome(),
                        null,false, "750");
            }
            // REPLACE_EXISTING overwrites the target in a single copy.
            Files.copy(Paths.get(this.tempFile.getPath()),Paths.get(this.file.getPath()), StandardCopyOption.REPLACE_EXISTING);
            logger.log(Level.INFO, "Copied file " + this.tempFile.getPath() + " to " + this.file.getPath());
        } else {
            // The parent directory is created on the remote node with mode 750 only when it is
            // missing there.
            if (!filesystemInfo.doesRemoteDirExist(node, parentDirectory.getPath()))
            {
                List<String> nodeList = new ArrayList<String>();
                nodeList.add(node);
                filesystemInfo.createDirectories(parentDirectory.getPath(), false, DBCAHome.getInstance().getHome(), nodeList, false, "750");
                logger.log(Level.INFO, "Created missing directory: " + parentDirectory.getPath());
            }

            logger.log(Level.INFO, ": Copying " + this.tempFile.getPath() + " to " + this.file.getPath() + " on node: " + node);
            OsUtilsBaseOPS.getOsUtilsOPS().copyFileToNode(node, this.tempFile.getPath(), this.file.getPath());
        }
    }
}
