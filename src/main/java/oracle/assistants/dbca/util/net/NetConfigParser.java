/*
 * Reads a network configuration file, either locally or from a cluster node, into a map from
 * top-level names to trees of NetworkEntity objects, and writes such a map back under a per-node
 * file lock. parseNetworkConfigFile cuts the text into raw name/value strings by balancing
 * parentheses. splitChildEntityString then splits each value into its parenthesized groups and
 * comments, and the private loadNetworkEntities recursion turns those pieces into nested entities.
 * appendNetworkEntity chains loading with setNetworkEntities, which serializes through
 * convertNetworkEntityToString and indents as many nesting levels as netEntityLinesDepth allows.
 * The file and the depth are fixed at construction and shared by every call.
 */
package oracle.assistants.dbca.util.net;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.CaseInsensitiveMap;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;

public class NetConfigParser {
    private static Logger logger=
            Logger.getLogger(NetConfigParser.class.getName());

    public static final String NETWORK_ENTITY_BEGIN_MARKER_REGEXP = "\\(";
    public static final String NETWORK_ENTITY_END_MARKER_REGEXP = "\\)";
    /**
     * Joins the two markers around "[.]*", a class holding a literal dot, so it matches "("
     * followed by zero or more dots and then ")", such as "()" or "(..)"; it does not match
     * arbitrary text between parentheses.
     */
    public static final String NETWORK_ENTITY_MATCH_REGEX=NETWORK_ENTITY_BEGIN_MARKER_REGEXP + "[.]*" + NETWORK_ENTITY_END_MARKER_REGEXP;
    /**
     * Depths per file kind: how many nesting levels still get a line break and indent when
     * written. convertNetworkEntityToString counts the depth down by one per level, and at zero or
     * below it writes children inline.
     */
    public static final int TNSNAMES_ORA_NETWORK_ENTITY_LINES_DEPTH=4;
    public static final int SQLNET_ORA_NETWORK_ENTITY_LINES_DEPTH=2;
    public static final int LISTENER_ORA_NETWORK_ENTITY_LINES_DEPTH=4;
    public static final int FIPS_ORA_NETWORK_ENTITY_LINES_DEPTH=2;
    /**
     * Set by the constructor; the initial 3 is replaced there by the depth the caller passes.
     */
    private int netEntityLinesDepth = 3;
    private File netConfigFile;
    /**
     * Singleton used only to check whether the file exists on a remote node.
     */
    private FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();

    /**
     * Protected, so instances come from subclasses or this package, each passing the file and a
     * depth such as one of the constants above.
     */
    protected NetConfigParser(File netConfigFile,int netEntityLinesDepth) {
        this.netConfigFile=netConfigFile;
        this.netEntityLinesDepth=netEntityLinesDepth;
    }

    protected File getNetConfigFile() {
        return netConfigFile;
    }

    /**
     * Returns null, not an empty map, when the file is missing on the node or holds no entries,
     * because the private overload maps an empty property map to null.
     */
    protected Map<String, List<NetworkEntity>> loadNetworkEntities(String node) throws AssistantException {
        Map<String, List<String>> properties = parseNetworkConfigFile(node);
        return loadNetworkEntities(properties);
    }

    /**
     * Read-modify-write of the whole file: the entity is appended after any existing entries of
     * the same name instead of replacing them, and the full map is then rewritten. The read and
     * the write are separate steps, and the lock is taken only for the write.
     */
    protected boolean appendNetworkEntity(NetworkEntity networkEntity,String node) throws AssistantException,IOException {
        Map<String, List<NetworkEntity>> existing=null;
        // A file missing on the node, or one with no entries, leaves existing null so that a
        // fresh map is built.
        existing = loadNetworkEntities(node);
        List<NetworkEntity> networkEntityList=null;
        if(existing==null) {
            networkEntityList=new ArrayList<NetworkEntity>();
            // The raw cast lets the CaseInsensitiveMap stand in for the generic map type, the same
            // map type the loader returns.
            existing=(Map) new CaseInsensitiveMap();
        }else
        if(existing.containsKey(networkEntity.getName())){
            networkEntityList=existing.get(networkEntity.getName());
        }else {
            networkEntityList=new ArrayList<NetworkEntity>();
        }
        networkEntityList.add(networkEntity);

        // Putting the list back matters only for a new name; for an existing name it re-stores the
        // same list object.
        existing.put(networkEntity.getName(),networkEntityList);
        return setNetworkEntities(existing, node);
    }

    /**
     * Returns the writer's result, or false when serialization gives nothing, which happens for a
     * null or empty map; in that case no lock is taken and only a warning is logged.
     */
    protected boolean setNetworkEntities(Map<String, List<NetworkEntity>> networkEntities, String node) throws AssistantException,IOException {
        String content = convertNetworkEntityToString(networkEntities);
        if (content != null && !content.isEmpty()) {
            // The lock name depends only on the node and not on the file, so writes of different
            // files to the same node use the same lock name.
            String lockIdentifier = "NetConfigFile_lck_" + node;
            ConcurrentFileWriter concurrentFileWriter = null;
            concurrentFileWriter = new ConcurrentFileWriter(netConfigFile, lockIdentifier);
            try {
                // Lock the file before writing it on the node
                boolean lockAcquired = concurrentFileWriter.acquireLock();

                // A lock that cannot be obtained is an error rather than a retry; the finally
                // block still runs release and cleanup.
                if (!lockAcquired) {
                    throw new AssistantException(DBCAErrorCode.UNABLE_TO_ACQUIRE_LOCK_ON_FILE_ERR,
                            new Object[]{netConfigFile, node});
                }
                return concurrentFileWriter.writeFileOnNode(content, node);
            }finally {
                if (null != concurrentFileWriter) {
                    concurrentFileWriter.releaseFileLock();
                    concurrentFileWriter.cleanup();
                }
            }
        } else {
            logger.log(Level.WARNING,"Network entity content is empty to create file: " + netConfigFile.getPath());
        }
        return false;
    }

    /**
     * Walks the entity tree depth first and sets to null the value of every entity whose child map
     * is not null, even if that map is empty. Entities with a null child map, the leaves built by
     * the loader, keep their value. Child map values are handled both as lists and as single
     * entities, and each element is cast to NetworkEntity.
     */
    protected static void resetValue(NetworkEntity networkEntity){
        if(networkEntity!=null
                && networkEntity.getChildEntities()!=null){
            networkEntity.setValue(null);
            for(Object object: networkEntity.getChildEntities().values()) {
                if(object instanceof List) {
                    for(Object childObj:(List) object) {
                        resetValue((NetworkEntity) childObj);
                    }
                }else{
                    resetValue((NetworkEntity) object);
                }
            }
        }
    }

    /**
     * Returns the raw strings for each top-level name in file order, or an empty map when the file
     * is absent. A non-empty node other than the local host name or "localnode" is treated as
     * remote: existence is checked there, and the file is copied to the working directory before
     * reading. A null or empty node always means the local file.
     */
    private Map<String, List<String>> parseNetworkConfigFile(String node) throws AssistantException {
        Map<String, List<String>> entities = new LinkedHashMap<String, List<String>>();
        boolean fileExists = true;
        if((node != null) && !node.isEmpty()) {
            if(node.equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName()) || node.equalsIgnoreCase("localnode")) {
                if(!netConfigFile.exists()) {
                logger.log(Level.INFO,netConfigFile.getPath() + " doesn't exist.");
                fileExists = false;
                }
            }
            else {
                if(!fileSystemInfo.remoteFileExists(node, netConfigFile.getPath())) {
                    logger.log(Level.INFO,netConfigFile.getPath() + " doesn't exist on the node:" + node);
                    fileExists = false;
                }
            }
        }
        else {
            if(!netConfigFile.exists()) {
                logger.log(Level.INFO,netConfigFile.getPath() + " doesn't exist.");
                fileExists = false;
            }
        }

        if(!fileExists)
        {
            // A missing file is not an error here; the loader turns the empty map into null, which
            // appendNetworkEntity treats as a new file.
            return entities;
        }

        List<String> fileContent = null;
        if((node != null) && !node.isEmpty() && !(node.equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName()) || node.equalsIgnoreCase("localnode"))) {
            // The copy is named "tnsnames.ora." plus the node, whatever file this parser reads. It
            // is deleted in the finally block after reading, also when reading fails.
            String tempFileName = ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory()+ File.separator+ "tnsnames.ora."+node;
            logger.log(Level.INFO,"tempFileName = "+ tempFileName);
            boolean status = OsUtilsBaseOPS.getOsUtilsOPS().copyFileFromNode(node, netConfigFile.getPath(), tempFileName);
            if(!status) {
                logger.log(Level.SEVERE,"Failed to copy the file " + netConfigFile.getPath() + " from node: "+ node);
                // A failed copy aborts the load with an exception instead of returning an empty
                // map.
                throw new AssistantException(AssistantErrorCode.FILE_COPY_FROM_REMOTE_NODE_FAILED_ERR, new Object[]{netConfigFile.getPath(),node});
            }
            logger.log(Level.INFO,"Copied " + netConfigFile.getPath() + " from node: "+ node + " to " + tempFileName);
            Path filePath = Paths.get(tempFileName);
            try {
                fileContent = Files.readAllLines(filePath);
            }
            catch (IOException e) {
                logger.log(Level.SEVERE,"Error while reading "+ tempFileName + " on local node.",e);
                throw new AssistantException(e);
            }
            finally {
                File tempFile = new File(tempFileName);
                if(tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        else {
            logger.log(Level.INFO,"Reading " + netConfigFile.getPath() + " on local node.");
            Path filePath = Paths.get(netConfigFile.getPath());
            try {
                fileContent=Files.readAllLines(filePath);
            }
            catch (IOException e) {
                logger.log(Level.SEVERE,"Error while reading "+ netConfigFile.getPath() + " on local node.",e);
                throw new AssistantException(e);
            }
        }

        // Parser state is carried across lines. The stack holds unmatched '(' so that a value may
        // span many lines, propertyName is the name waiting for a complete value, and
        // propertyValue collects that value's text. Lines are joined without separators; only
        // comment text gets a trailing newline.
        Stack<Character> stack = new Stack<Character>();
        String propertyName = null;
        StringBuffer propertyValue = new StringBuffer();

        /*
          Iterate over lines that has data other than empty i.e. either comments
          or a key-value pairs ignoring empty or blank lines.
         */
        if(fileContent!=null && !fileContent.isEmpty()){
            int lineNumber=0;
            for(String line:fileContent){
                lineNumber++;
                if(line!=null && !line.isEmpty()){
                    line=line.trim();
                    if(line!=null
                            && line.trim().length()>0
                            && (!line.startsWith("#") || propertyName != null)){
                        // A new name starts only when no value is pending, no parenthesis is open
                        // and '=' is not the first character. Example: "ALIAS =" sets propertyName
                        // to "ALIAS" and leaves an empty rest, so nothing is stored yet and the
                        // following "(DESCRIPTION=" lines are collected into the same value until
                        // the parentheses balance.
                        if(stack.isEmpty() && propertyName==null && line.indexOf("=")>0){
                            int index=line.indexOf("=");
                            String key=line.substring(0, index);
                            propertyName=key.trim();
                            line=line.substring(index+1);
                        }
                        line=line.trim();
                        boolean isLineStartedWithComment=false;
                        if(line!=null
                                && line.length()>0
                                && line.startsWith("#")){
                            isLineStartedWithComment=true;
                        }
                        boolean isCommentedLine=false;
                        // Everything after a '#' belongs to the comment: its characters are kept
                        // and its parentheses are not counted. A newline is added after the last
                        // character, so the comment still ends there when the value is later split
                        // and rewritten.
                        for(int i=0;i<line.length();i++){
                            char c=line.charAt(i);
                            if(c=='#'){
                                isCommentedLine=true;
                            }
                            propertyValue.append(c);
                            if(isCommentedLine) {
                                if(line.length()-1==i){
                                    propertyValue.append("\n");
                                }
                            } else
                            if(c=='('){
                                stack.push(c);
                            }else
                            if(c==')'){
                                // A ')' with no open '(' makes the whole file unloadable rather
                                // than being skipped.
                                if(stack==null || stack.isEmpty()){
                                    throw new AssistantException(DBCAErrorCode.UNABLE_TO_LOAD_NETWORK_FILE_ERR, new Object[]{netConfigFile.getPath()});
                                }
                                stack.pop();
                            }
                            // A value is complete at the end of a line whose parentheses balance,
                            // unless that line is itself a comment inside a pending value.
                            // Example: "KEY=v # c" stores "v # c" plus a newline under KEY. A
                            // repeated name adds further strings to the same list.
                            if(stack.isEmpty()
                                    && i==line.length()-1
                                    && !isLineStartedWithComment){
                                List<String> propertyValueList = null;
                                if(entities.containsKey(propertyName) && entities.get(propertyName) != null)
                                {
                                    propertyValueList = entities.get(propertyName);
                                }
                                else
                                {
                                    propertyValueList = new ArrayList<String>();
                                }
                                propertyValueList.add(propertyValue.toString());
                                entities.put(propertyName,propertyValueList);
                                propertyName = null;
                                propertyValue = new StringBuffer();
                            }
                        }
                    }else {
                        // Top-level comment lines outside any value become their own entries,
                        // keyed by the line text, with the line plus a newline as the only value.
                        // An identical comment line later in the file puts a new single-item list
                        // under the same key, so only one copy remains, at the position of the
                        // first.
                        if(line!=null
                                && line.trim().length()>0
                                && line.startsWith("#")
                                && propertyName == null){
                            List<String> propertyValueList = new ArrayList<String>();
                            propertyValueList.add(line+"\n");
                            entities.put(line, propertyValueList);
                        }
                    }
                }
            }
        }
        return entities;
    }


    /**
     * Cuts a value into its top-level pieces: each balanced "(...)" group, and each comment that
     * starts outside parentheses, which ends at its newline and loses it. After a piece is
     * emitted, the rest of the string is scanned again from its start with an empty stack.
     * Example: "(HOST=h)(PORT=1)" gives "(HOST=h)" and "(PORT=1)". Returns null for null or empty
     * input, and an empty list when no piece closes, as for a plain "1". Text left after the last
     * piece with no closing ')' or newline is not returned.
     */
    private List<String> splitChildEntityString(String value){
        if(value==null
                || value.isEmpty()){
            return null;
        }
        List<String> entities=new ArrayList<String>();
        Stack<Character> stack=new Stack<Character>();
        StringBuffer propertyValue = new StringBuffer();
        while(value!=null && !value.trim().isEmpty()){
            if(value!=null
                    && value.trim().length()>0){
                int processedChars=0;
                boolean isCommentFound=false;
                for(char c:value.toCharArray()){
                    propertyValue.append(c);
                    processedChars++;
                    // A '#' counts only at depth zero; inside parentheses it stays part of the
                    // group's text. Once a comment is found, parentheses up to its newline are not
                    // counted.
                    if(c=='#' && stack.isEmpty()){
                        isCommentFound=true;
                    }
                    if(c=='('
                            && !isCommentFound){
                        stack.push(c);
                    }else
                    if(c==')'
                            && !isCommentFound){
                        stack.pop();
                    }
                    if(!((c==')' && stack.isEmpty() && !isCommentFound)
                          || (c=='\n' &&  isCommentFound))){ // end of a comment line
                        continue;
                    }
                    if(c=='\n') {
                        propertyValue.deleteCharAt(processedChars-1);
                    }
                    entities.add(propertyValue.toString());
                    propertyValue = new StringBuffer();
                    value=value.substring(processedChars);
                    processedChars=0;
                    break;
                }
                // Reached only when the scan ran through the whole remainder without emitting a
                // piece, which ends the outer loop.
                if(processedChars>=value.length()) {
                    break;
                }
            }
        }
        return entities;
    }

    /**
     * Returns null for null or empty input. Otherwise every raw string under each name becomes one
     * entity tree in a list, keyed in a CaseInsensitiveMap. A null key stops loading with a parse
     * error.
     */
    private Map<String,List<NetworkEntity>> loadNetworkEntities(Map<String,List<String>> properties) throws AssistantException {
        if (properties == null || properties.isEmpty()) {
            return null;
        }
        CaseInsensitiveMap map=new CaseInsensitiveMap();
        for(Map.Entry<String,List<String>> entry:properties.entrySet()){
            if(entry==null ||
                    entry.getKey()==null){
                logger.log(Level.SEVERE,"Unable to parse" + netConfigFile.getPath());
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_PARSE_NETWORK_FILE_ERR,
                        new Object[]{netConfigFile.getPath()});
            }
            List<NetworkEntity> networkEntityList=new ArrayList<NetworkEntity>();
            for(String value:entry.getValue()){
                NetworkEntity entity=loadNetworkEntities(entry.getKey(), value);
                networkEntityList.add(entity);
            }
            ((Map) map).put(entry.getKey(), networkEntityList);
        }
        return (Map) map;
    }

    /**
     * Builds an entity named propertyName that holds the raw value, then, when the value splits
     * into groups, adds one child per group. Example: value "(ADDRESS=(HOST=h)(PORT=1))" yields
     * child ADDRESS, whose value "(HOST=h)(PORT=1)" recurses into children HOST and PORT with
     * values "h" and "1". A comment child is an entity whose name and value are both the comment
     * text. Returns null for a null name or a null or empty value.
     */
    private NetworkEntity loadNetworkEntities(String propertyName,String value){
        if(propertyName==null
                || value==null
                || value.isEmpty()){
            return null;
        }
        NetworkEntity networkEntity=new NetworkEntity();
        networkEntity.setName(propertyName);
        networkEntity.setValue(value);
        List<String> children=splitChildEntityString(value);
        // A value with no groups but with a '#' after its first character is kept as the text
        // before the '#' plus a separate comment, which the writer joins again with a space.
        if((children == null || children.isEmpty())&& value.indexOf("#")>0){
            String comment = value.substring(value.indexOf("#"));
            String strWithOutComment=value.substring(0, value.indexOf("#"));
            networkEntity.setValue(strWithOutComment);
            networkEntity.setComment(comment);
        }
        if(children!=null && !children.isEmpty()){
            Map<String, List<NetworkEntity>> childNetworkEntity=new LinkedHashMap<String, List<NetworkEntity>>();
            for(String group:children){
                NetworkEntity childEntity = null;
                group=group.trim();
                if(group.trim().startsWith("#")){
                    childEntity=loadNetworkEntities(group,group);
                }
                // The outer parentheses are removed, and the text before the first '=' is the key.
                // Comments collected inside a group sit ahead of its key on separate lines, as in
                // "# note\nHOST=h": the first line not starting with '#' becomes the child name,
                // and each comment line is added as its own child before that child. A group
                // without '=' after its first character leaves childEntity null, and
                // addChildNetworkEntity ignores it.
                if(group.startsWith("(") && group.endsWith(")")){
                    group=group.substring(1, group.length()-1);
                    List<String> keyWithComments=null;
                    if(group.indexOf("=")>0){
                        int index=group.indexOf("=");
                        String key=group.substring(0, index).trim();
                        keyWithComments=Arrays.asList(key.split("\n"));
                        for(String keyPart:keyWithComments){
                            keyPart=keyPart.trim();
                            if(!keyPart.startsWith("#")){
                                propertyName=keyPart;
                                break;
                            }
                        }
                        if(keyWithComments!=null
                                && keyWithComments.size()>0){
                            for(String comment:keyWithComments){
                                if(comment.startsWith("#")){
                                    childEntity=loadNetworkEntities(comment,comment);
                                    addChildNetworkEntity(childEntity, childNetworkEntity);
                                }
                            }
                        }
                        String childValue = group.substring(index+1);
                        childEntity = loadNetworkEntities(propertyName,childValue);
                    }
                } else if (group.indexOf("#") > 0) {
                    String comment = group.substring(group.indexOf("#"));
                    String strWithOutComment = group.substring(0,group.indexOf("#"));
                    networkEntity.setValue(strWithOutComment);
                    childEntity = loadNetworkEntities(comment,comment);
                }
                addChildNetworkEntity(childEntity, childNetworkEntity);
            }
            networkEntity.setChildEntities(childNetworkEntity);
        }
        return networkEntity;
    }

    /**
     * Groups children by name in insertion order, so repeated names, such as several ADDRESS
     * groups, share one list; null children are ignored.
     */
    private void addChildNetworkEntity(NetworkEntity childEntity, Map<String, List<NetworkEntity>> childNetworkEntity)
    {
        if(childEntity!=null){
            if(childNetworkEntity.containsKey(childEntity.getName())){
                List<NetworkEntity> existingChildElement = childNetworkEntity.get(childEntity.getName());
                if(existingChildElement != null)
                {
                    existingChildElement.add(childEntity);
                }
                else
                {
                    List<NetworkEntity> childElementsList = new ArrayList<NetworkEntity>();
                    childElementsList.add(childEntity);
                    childNetworkEntity.put(childEntity.getName(),childElementsList);
                }
            }else{
                List<NetworkEntity> childElementsList = new ArrayList<NetworkEntity>();
                childElementsList.add(childEntity);
                childNetworkEntity.put(childEntity.getName(),childElementsList);
            }
        }
    }

    /**
     * Writes each entity of each name in the map's key order, at the configured depth with a tab
     * as the first indent, and ends every entity with a newline. Null or empty input gives null,
     * which setNetworkEntities treats as nothing to write.
     */
    protected String convertNetworkEntityToString(Map<String, List<NetworkEntity>> networkEntities){
        if (networkEntities == null
                || networkEntities.isEmpty()) {
            return null;
        }
        StringBuffer content = new StringBuffer();
        for(String key:networkEntities.keySet()){
            for(NetworkEntity networkEntity:networkEntities.get(key)) {
                String entityString = convertNetworkEntityToString(networkEntity, netEntityLinesDepth, "\t");
                content.append(entityString + "\n");
            }
        }
        return content.toString();
    }

    /**
     * Wraps a child's text in parentheses. When its last line starts with '#' and the depth is
     * positive, the ')' goes on a new indented line, because on the comment line the parser would
     * read it as comment text and not count it. At depth zero or below it stays on the same line.
     * Null or empty input gives an empty string.
     */
    private String getChildElementValue(String childValue,int newLineDepth,String indent){
        String childElementValue = "";
        if((childValue != null && !childValue.isEmpty()))
        {
            String tokensToCheckIflastElmIsComment[] = childValue.split("\n");
            String lastElm = tokensToCheckIflastElmIsComment[tokensToCheckIflastElmIsComment.length-1];
            if(lastElm != null && !lastElm.isEmpty())
            {
                    if(lastElm.trim().startsWith("#")){ //if last element is comment, need to print brackets at new line
                        childElementValue = "("+childValue;
                        childElementValue += (newLineDepth>0?"\n" + indent:"") + ")";
                    }
                    else
                    {
                          childElementValue = "("+childValue+")";
                    }
            }
        }
        return childElementValue;
    }

    /**
     * True only for a non-empty map whose values are all entities, or lists of entities, with
     * names starting with '#'.
     */
    private boolean isAllChildElementsComments(Map<String, List<NetworkEntity>> childEntities)
    {
        boolean isAllCommentsFound = false;
        if(childEntities != null && !childEntities.isEmpty())
        {
            for(Object object:childEntities.values()) {
                for(Object element:(object instanceof List ? (List<?>) object : Arrays.asList(object))) {
                if(element instanceof NetworkEntity) {
                    NetworkEntity networkEntity = (NetworkEntity)element;
                    if(networkEntity != null && networkEntity.getName().startsWith("#")) {
                            isAllCommentsFound = true;
                    }else
                    {
                      return false;
                    }
                }else {
                      return false;
                  }
                }
            }
        }
        return isAllCommentsFound;
    }

    /**
     * Leaves are written as their value plus an optional space and comment, and a leaf with a null
     * value is written as "name=" with nothing after it. Parents are rebuilt from their children,
     * each written at depth minus one with two more spaces of indent. At positive depth each child
     * map entry starts on a new indented line; at depth zero or below everything is inline.
     * Example at depth 0: entity NET with child A of value "1" gives "NET=(A=1)".
     */
    protected String convertNetworkEntityToString(NetworkEntity networkEntity, int newLineDepth, String indent){
        String value="";
        if(networkEntity!=null){
            if(networkEntity.getChildEntities()==null
                    ||  networkEntity.getChildEntities().isEmpty()){
               if(networkEntity.getValue()!=null){
                   value = networkEntity.getValue();
                  if(networkEntity.getComment()!=null){
                      value += " " + networkEntity.getComment();
                  }
                }
            }else{
                for(Object object:networkEntity.getChildEntities().values()){
                    String childElementValue = "";
                    String childArrayElemntValue = null;
                    if(object instanceof List) {
                        for(Object childElement:(List) object) {
                            childArrayElemntValue = null;
                            if(childElement instanceof NetworkEntity) {
                                String childValue = convertNetworkEntityToString((NetworkEntity) childElement, newLineDepth - 1,
                                                                              indent+"  ");
                                if(childValue != null && !childValue.isEmpty())
                                {
                                    // A comment runs to the end of its line: it is written bare,
                                    // and the line ends after it.
                                    childArrayElemntValue = childValue.trim().startsWith("#")
                                            ? childValue + (newLineDepth > 0 ? "" : "\n" + indent)
                                            : "(" + childValue + ")";
                                }
                            }else {
                                    childArrayElemntValue = object.toString();
                            }
                            if(childArrayElemntValue != null) {
                                // Within one list, each element is followed by a newline and
                                // indent at positive depth, so repeated children of the same name
                                // land on separate lines.
                                childElementValue += childArrayElemntValue + (newLineDepth > 0 ? "\n" + indent : "");
                            }
                        }
                    } else {
                        // This branch serves maps holding a bare entity instead of a list. As
                        // above, a comment child is written without parentheses.
                        if(object instanceof NetworkEntity){
                           String childValue = convertNetworkEntityToString((NetworkEntity)object,newLineDepth - 1,
                                                                            indent+"  ");
                            if(childValue != null && !childValue.isEmpty()){
                                if(childValue.trim().startsWith("#")) {
                                    childElementValue = childValue;
                                }else
                                {
                                    childElementValue = getChildElementValue(childValue,newLineDepth,indent);
                                }
                            }
                        }
                      else {
                          childElementValue = object.toString();
                      }
                    }
                    value += (newLineDepth>0?"\n" + indent:"") + childElementValue;
                }
                // If every child element is a comment, keep the parent's own value ahead of them
                if(isAllChildElementsComments(networkEntity.getChildEntities())){
                    value = networkEntity.getValue() + (newLineDepth>0?"\n" + indent:"") + value;
                }
            }
            value=networkEntity.getName() + "=" + value;
            // Comment entities carry the comment text as both name and value, so this drops the
            // "name=" form and writes the comment once.
            if(networkEntity.getName().trim().startsWith("#")){
                value=networkEntity.getName().trim();
            }
        }
        return value;
    }
}
