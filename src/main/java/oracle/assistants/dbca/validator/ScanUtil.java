/*
 * Validates the SCAN addresses and port that a database connect string points at, for a primary or
 * a standby cluster. It resolves user-given names to IP addresses, probes each address with a TCP
 * connect, and compares the addresses and port with the SCAN VIPs and listeners registered in the
 * cluster through ScanFactory. It also checks that the matching SCAN listeners are enabled and
 * running, that literal addresses fit the system IP stack type, and reads the TCPS settings. Most
 * validators return a StatusMessages list that is empty when all checks pass, and turn cluster
 * lookup failures into ValidationException. resolveNameToIPAddress is shared and removes the names
 * it resolves from the list it is given, so callers pass a copy and then append what is left,
 * which is the literal IPs.
 */
package oracle.assistants.dbca.validator;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.IPStackType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.CRSConfigUtils;
import oracle.assistants.common.util.NetworkConfigUtils;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.scan.ScanListener;
import oracle.cluster.scan.ScanVIP;
import oracle.cluster.scan.ScanVIPException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.nodeapps.IPAddressUtil.IPAddrType;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Validations and operations on SCAN.
 *
 */
public class ScanUtil
{  
  private static Logger logger = Logger.getLogger(ScanUtil.class.getName());
  /**
   * Bounds each socket connect to 30 * 1000 = 30000 ms, so an address that silently drops packets
   * can add up to 30 seconds to validateIPAddressesConnectivity; a refused connection fails at
   * once.
   */
  private static final int timeoutInMillis = 30 * 1000;

  /**
   * This method checks for SCAN IP/SCAN Name/Host Name connectivity and checks port number is valid.
   * 
   * @param connectStringIPAddresses User specified IP/name
   * @param portNumber User specified port
   * @param isRAC Whether current or target environment is RAC
   * @param forStandby Whether the validation is targeted for primary or standby
   * @param standbyNode Whether the validation target on standby node
   * @param tnsAliasName In case of standby, the TNS alias name provided on the primary
   * @param tnsoraFilePath In case of standby, the tnsnames.ora file path from which primary standby alias name has been detected
   * @return status messages detailing about the connectivity check and port number check.
   */
  public static StatusMessages<ValidationStatusMessage> validateIPAddressesConnectivity(List<String> connectStringIPAddresses, int portNumber,
          boolean isRAC, boolean forStandby, boolean standbyNode, String tnsAliasName, String tnsoraFilePath)
  {
    // Collects every warning and error found; an empty list on return means the addresses resolved
    // and at least one was reachable.
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    
    // A null or empty input is not an error: only a log line is written and the empty message list
    // is returned.
    if(null != connectStringIPAddresses && !connectStringIPAddresses.isEmpty())
    {
      // addressList is only iterated and joined with commas into error messages; resolution works
      // on separate one-element lists, so this list keeps every original entry.
      List<String> addressList = new ArrayList<String>(connectStringIPAddresses);
      
      ListIterator<String> listIterator = addressList.listIterator();
      // Gathers the resolved addresses of all entries; the reachability loop later removes those
      // that fail, so at the end it holds only reachable addresses.
      List<InetAddress> inetAddressList = new ArrayList<>();
      
      // The defaults also cover the case where forStandby and standbyNode are both false. The full
      // mapping is (true,false) to primary/standby, (false,true) to standby/primary, (true,true)
      // to standby/standby and (false,false) to primary/standby.
      String fromCluster = "primary";
      String toCluster = "standby";
      
      /**
       * Validating the standby from a non-standby node: messages are formatted as ("primary","standby").
       */
      if(forStandby && !standbyNode)
      {
        fromCluster = "primary";
        toCluster = "standby";
      }
      /**
       * Validating the primary from a standby node: messages are formatted as ("standby","primary").
       */
      else if(!forStandby && standbyNode)
      {
        fromCluster = "standby";
        toCluster = "primary";
      }
      else if(forStandby && standbyNode)
      {
        fromCluster = "standby";
        toCluster = "standby";
      }
      
      // A bad port is reported, but name resolution below still runs so resolution errors are
      // reported too; only the connect step is skipped, by the portNumber > 0 guard.
      if(portNumber <= 0)
      {
        messages.add(new ValidationStatusMessage(DBCAErrorCode.INCORRECT_PORT_NUMBER_ERR, new Object[]
          { portNumber }));

        logger.log(Level.SEVERE, "Incorrect value specified as port number: " + portNumber);
      }
      
      /*
       * Resolve each entry. A name is resolved to all of its IPv4 addresses, or to its IPv6 addresses
       * when it has no IPv4 address. An IP address is used as it is.
       */
      while(listIterator.hasNext())
      {
        String entry = listIterator.next();
      
        if(null != entry && !entry.isEmpty())
        {
          logger.log(Level.INFO, "Checking ip/name :" + entry + " is resolvable.");
          
          /*
           * Check name resolution.
           */
          try
          {
            List<String> ipList;
            List<String> inputScanList = new ArrayList<>();
            // A fresh one-element list per entry means resolveNameToIPAddress's removal of
            // resolved names touches only this temporary list. A resolution exception then belongs
            // to this single entry and does not stop the others.
            inputScanList.add(entry.trim());
            
            // The result is empty for an IP literal, because the resolver skips literals, and
            // holds every address for a host name. An unresolvable name throws
            // ValidationException, which is caught below.
            ipList = resolveNameToIPAddress(inputScanList);
            List<Inet4Address> inet4AddressList = new ArrayList<>();
            List<Inet6Address> inet6AddressList = new ArrayList<>();
            
            /**
             * Check IPv4 or IPv6. Prefer IPv4.
             */
            if(null != ipList && !ipList.isEmpty())
            {
              for(String inetAddr : ipList)
              {
                // Each string here is already a textual IP address from getHostAddress, so
                // getByName only parses it and does no DNS lookup.
                InetAddress address = InetAddress.getByName(inetAddr);
                
                if(null == address)
                {
                  logger.log(Level.INFO, "Address is empty.");
                }
                else if(address instanceof Inet4Address)
                {
                  inet4AddressList.add((Inet4Address)address);
                }
                else if(address instanceof Inet6Address)
                {
                  inet6AddressList.add((Inet6Address)address);
                }
              }
              
              if(!inet4AddressList.isEmpty())
              {
                logger.log(Level.INFO, "IPv4 address found.");
                inetAddressList.addAll(inet4AddressList);
              }
              else
              {
                logger.log(Level.INFO, "Only IPv6 address found.");
                inetAddressList.addAll(inet6AddressList);
              }
            }
            else
            {
              //Nothing was resolved, the entry is used as an IP address.
              inetAddressList.add(InetAddress.getByName(entry));
            }
          }
          catch(UnknownHostException e)
          {
            // A failed entry is only a warning and the loop moves on; the error is raised only
            // when no entry resolves at all.
            logger.log(Level.WARNING, "Unable to resolve :" + entry);
            
            messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_NAME_NOT_RESOLVABLE_WARN, new Object[]
              { entry, toCluster }));
          }
          catch(ValidationException e)
          {
            logger.log(Level.WARNING, "Unable to resolve :" + entry);
            
            messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_NAME_NOT_RESOLVABLE_WARN, new Object[]
              { entry, toCluster }));
          }
        }
      }
      
      // When nothing resolves, no connect is attempted and a single error is added. Its text
      // depends on the side being checked, and a standby node also gets the TNS alias and the
      // tnsnames.ora path in the message.
      if(inetAddressList.isEmpty())
      {
        logger.log(Level.SEVERE, "None of the SCAN names are resolvable");
        
        // For a standby node, the fourth message argument says which alias and file the names came
        // from.
        if(forStandby)
        {
          if(standbyNode)
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_SCAN_NAMES_NOT_RESOLVABLE_ERR, new Object[]
              { fromCluster, String.join(",", addressList), toCluster, "TNS alias name '" + tnsAliasName
                  + "' validation from the file " + tnsoraFilePath
                  + " (user specified or extracted from blob file) failed."
                  + "Standby SCAN/Host Name(s) from tns alias '" + tnsAliasName + "' are invalid" }));
          }
          else
          {
            messages.add(new ValidationStatusMessage(DBCAErrorCode.STANDBY_SCAN_NAMES_NOT_RESOLVABLE_ERR, new Object[]
              { fromCluster, String.join(",", addressList), toCluster, "Standby SCAN/Host Name(s) are invalid" }));
          }
        }
        else
        {
          messages.add(new ValidationStatusMessage(DBCAErrorCode.PRIMARY_SCAN_NAMES_NOT_RESOLVABLE_ERR, new Object[]
            { String.join(",", addressList) }));
        }
      }
      else if(portNumber > 0)
      {
        /*
         * Check IP/Name is reachable or not.
         */
        ListIterator<InetAddress> addressIterator = inetAddressList.listIterator();
        // Every address gets its own TCP connect. For example, with addresses A and B where B
        // refuses, one warning for B is added, B is removed and the list keeps A, so no error
        // follows.
        while(addressIterator.hasNext())
        {
          InetAddress inetAddress = addressIterator.next();
          
          if(null != inetAddress)
          {
            logger.log(Level.INFO, "Checking ip/name is reachable or not to:" + inetAddress.getHostAddress());
            Socket socket = null;
            
            try
            {
              // A new socket is made per attempt, and the finally block closes it whether or not
              // the connect succeeded.
              socket = new Socket();
              socket.connect(new InetSocketAddress(inetAddress, portNumber), timeoutInMillis);
              logger.log(Level.INFO, "Connected to port number:" + portNumber);
            }
            catch(IOException e)
            {
              logger.log(Level.WARNING, "Error in connecting " + inetAddress.getHostAddress().toString()
                  + " and port " + portNumber, e);
              
              logger.log(Level.INFO, "IP/HostName/SCAN Name :" + inetAddress.getHostAddress()
                  + " is not reachable from current node.");
              
              messages.add(new ValidationStatusMessage(DBCAErrorCode.IP_ADDRESS_NOT_REACHABLE_WARN, new Object[]
                { inetAddress.getHostAddress(), portNumber }));
              
              // Removing through the iterator keeps the iteration valid and leaves only reachable
              // addresses for the emptiness check below.
              addressIterator.remove();
            }
            finally
            {
              if(null != socket)
              {
                try
                {
                  socket.close();
                }
                catch(IOException e)
                {
                  logger.log(Level.WARNING, "Error in closing socket connection.", e);
                }
              }
            }
          }
        }
        
        /*
         * If no IP/Name is reachable, report it together with the local host name.
         */
        if(inetAddressList.isEmpty())
        {
          // If the local host name cannot be found it stays empty but is still passed into the
          // error message.
          String hostName = "";
          try
          {
            InetAddress localhost;
            localhost = InetAddress.getLocalHost();
            hostName = localhost.getHostName();
          }
          catch(UnknownHostException e)
          {
            logger.log(Level.WARNING, "Unable to retrieve localhost");
          }
          
          // On RAC an unreachable set of addresses is an error; in any other environment it is
          // only a warning naming the target cluster.
          if(isRAC)
          {
            logger.log(Level.SEVERE, "None of the IP addresses specified are reachable.");
              
            // The standby-specific message, which carries the alias, the file path, the host, the
            // addresses, the port and the cluster, is used only when checking from a standby node
            // with a non-empty alias.
            if(standbyNode && null != tnsAliasName && !tnsAliasName.isEmpty())
            {
              messages.add(new ValidationStatusMessage(
                DBCAErrorCode.IP_ADDRESSES_NOT_REACHABLE_FROM_STANDBY_ERR, new Object[]
                { tnsAliasName, tnsoraFilePath, hostName, String.join(",", addressList), portNumber, toCluster }));
            }
            else
            {
              messages.add(new ValidationStatusMessage(DBCAErrorCode.IP_ADDRESSES_NOT_REACHABLE_ERR, new Object[]
                { String.join(",", addressList), hostName, toCluster, portNumber }));
            }
          }
          else{
            logger.log(Level.WARNING, "None of the IP addresses specified are reachable.");
            
            messages.add(new ValidationStatusMessage(DBCAErrorCode.IP_ADDRESSES_NOT_REACHABLE_WARN, new Object[]
              { toCluster }));
          }
        }
      }
    } else {
      logger.log(Level.INFO, "Empty SCAN name/hostname/ip.");
    } 
    
    return messages;
  }
  
  /**
   * This method checks whether user specified IP is registered or not.
   *
   * @throws ValidationException
   */
  public static StatusMessages<ValidationStatusMessage> validateScanIPRegistered(List<String> connectStringIPAddresses, boolean forStandby)
          throws ValidationException
    {
      // Reports, in one error, every user address that is not among the IPv4 or IPv6 addresses of
      // the registered SCAN VIPs; an empty list means that all matched or that nothing could be
      // compared.
      StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
      
      List<String> unRegisteredScanIps = new ArrayList<>();
      
      List<String> scanIPList = new ArrayList<String>();
      // toCluster only fills message arguments: "standby" when forStandby is set, otherwise
      // "primary".
      String toCluster = "";
      if(forStandby)
      {
        toCluster = "standby";
      }
      else{
        toCluster = "primary";
      }
      
      try
      {
        // A failure while querying the cluster is raised as UNABLE_TO_DETECT_SCAN_IP_ERR, with no
        // partial messages returned.
        ScanFactory scanFactory = ScanFactory.getInstance();
        List<ScanVIP> scanVIps = scanFactory.getAllScanVIPs();
        
        if(null != scanVIps && !scanVIps.isEmpty())
        {  
          for(ScanVIP scan_vip : scanVIps)
          {
            // Each VIP adds up to two strings, its IPv4 address and then its IPv6 address.
            List<String> scanIPsOfAllTypesForScanVIP = getSCANIPsOfAllTypes(scan_vip);
            
            if(scanIPsOfAllTypesForScanVIP != null && (!scanIPsOfAllTypesForScanVIP.isEmpty()))
            {
              scanIPList.addAll(scanIPsOfAllTypesForScanVIP);
            }
          }
        }
      }
      catch(SoftwareModuleException | NotExistsException e)
      {
        logger.log(Level.SEVERE, "Error while detecting SCAN ip.", e);
        
        throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_DETECT_SCAN_IP_ERR, new Object[]
          { toCluster });
      }
      
      List<String> ipList = new ArrayList<String>();
      // A copy is used because resolveNameToIPAddress removes resolved names from its argument,
      // leaving the IP literals.
      List<String> ipAddressCopy = new ArrayList<>();
      ipAddressCopy.addAll(connectStringIPAddresses);
      
      if(null != ipAddressCopy && (!ipAddressCopy.isEmpty()))
      {
        ipList = resolveNameToIPAddress(ipAddressCopy);
          
        if(!ipAddressCopy.isEmpty())
        {
          ipList.addAll(ipAddressCopy);
        }
      }
      
      // The comparison runs only when both sides are non-empty, so if the cluster reports no SCAN
      // VIP addresses, nothing is flagged. Matching is exact string equality with getHostAddress
      // output.
      if(null != ipList && (!ipList.isEmpty()) && null != scanIPList && (!scanIPList.isEmpty()))
      {
        for(String connectIp : ipList)
        {
          if(!scanIPList.contains(connectIp))
          {
            unRegisteredScanIps.add(connectIp);
          }
        }
      }
      
      if(!unRegisteredScanIps.isEmpty())
      {
        logger.log(Level.INFO, "Some of the user specified SCAN ip is not registered in grid.");
        
        messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_IP_NOT_REGISTERED_IN_GRID_ERR, new Object[]
          { toCluster, String.join(",", unRegisteredScanIps) }));      
      }
      
      return messages;
    }
  
  /**
   * This method fetches list of IPv4/IPv6 address of SCAN VIP.
   * 
   * @throws ScanVIPException
   */
  public static List<String> getSCANIPsOfAllTypes(ScanVIP scan_vip) throws ScanVIPException
  {
    // Returns zero, one or two strings, IPv4 first, skipping any type the VIP lacks; a null VIP
    // gives an empty list.
    List<String> scanIPList = new ArrayList<>();
    
    String ipv4 = getSCANIPFromScanVip(scan_vip, IPAddrType.IPv4);
    
    if(null != ipv4 && (!ipv4.isEmpty()))
    {
      scanIPList.add(ipv4);
    }
    
    String ipv6 = getSCANIPFromScanVip(scan_vip, IPAddrType.IPv6);
    
    if(null != ipv6 && (!ipv6.isEmpty()))
    {
      scanIPList.add(ipv6);
    }
    
    return scanIPList;
  }
  
  /**
   * This method fetches SCAN IP of requested type for SCAN VIP.
   * 
   * @throws ScanVIPException
   */
  public static String getSCANIPFromScanVip(ScanVIP scan_vip, IPAddrType ipAddrType)
          throws ScanVIPException
  {
    // Returns the textual form of the VIP address of the requested type, or null when the VIP, its
    // address map or that type's entry is missing. A ScanVIPException from addresses() reaches the
    // caller.
    if(null != scan_vip)
    {
      Map<IPAddrType, InetAddress> addresses = scan_vip.addresses();
      
      if(null != addresses)
      {
        InetAddress ipAddress = addresses.get(ipAddrType);
        
        if(null != ipAddress)
        {
          logger.log(Level.INFO, "Found SCAN IP of type: " + ipAddrType.name() + " with value:" + ipAddress.getHostAddress());
          
          return ipAddress.getHostAddress();
        }
      }
    }
    
    return null;
  }
  
  /**
   * This method checks whether the user specified SCAN port is the port on which SCAN listener is running.
   *
   * @throws ValidationException
   */
  public static StatusMessages<ValidationStatusMessage> validateScanPort(List<String> connectStringIPAddresses,
          int connectStringPortNumber, boolean forStandby) throws ValidationException
  {
    // Checks only the port against the registered SCAN listeners; the address list is not read
    // here.
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    String toCluster = "";
    if(forStandby)
    {
      toCluster = "standby";
    }
    else{
      toCluster = "primary";
    }
    
    try
    {
      ScanFactory sf = ScanFactory.getInstance();          
      List<oracle.cluster.scan.ScanListener> scanLsnrList = sf.getAllScanListeners();
      
      // Any single listener on the given port is enough. For example, with listeners on 1521 and
      // 1522, port 1523 gets one SCAN_PORT_NOT_REGISTERED_IN_GRID_ERR and port 1522 gets none.
      if(scanLsnrList != null && !scanLsnrList.isEmpty())
      {  
        boolean matchingScanPortFound = false;
        
        for(ScanListener scanLsnr : scanLsnrList)
        {
          if(scanLsnr.getPort() == connectStringPortNumber)
          {
            matchingScanPortFound = true;
            break;
          }
        }
        
        if(!matchingScanPortFound)
        {
          logger.log(Level.INFO, "User specified SCAN port :" + connectStringPortNumber
              + " is not the SCAN listener port registered.");
          
          messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_PORT_NOT_REGISTERED_IN_GRID_ERR, new Object[]
            { connectStringPortNumber }));
        }
      }
      else{
        // When no listener is found, nothing is added to the messages; only a warning is logged.
        logger.log(Level.WARNING, "Scan listeners not detected.");
      }
    }
    catch(SoftwareModuleException | NotExistsException e)
    {
      logger.log(Level.SEVERE, "Error while detecting SCAN listener port.", e);
      
      // Lookup failures are raised, not returned as messages, with the target cluster as argument.
      throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_DETECT_SCAN_LISTENER_PORT_ERR, new Object[]
        { toCluster });
    }
    
    return messages;
  }
  
  /**
   * This method validates SCAN listener(s) based on run and enable states.
   * 
   * @throws ValidationException
   */
  public static StatusMessages<ValidationStatusMessage> validateScanListener(List<String> inputScanList,
          boolean forStandby, boolean userProvidedScan) throws ValidationException
  {
    // Picks the SCAN listeners whose VIP addresses are among the addresses being validated and
    // reports an error only when none of them is both enabled and running. The addresses are the
    // user's SCAN, resolved, or else every registered SCAN VIP address.
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    logger.log(Level.INFO, "Validating the SCAN listener.");

    try
    {  
      //Check whether SCAN listener exists or not.
      boolean scanLsnrExist = CRSInfo.getInstance().isSCANListenerExist();
      
      if(!(scanLsnrExist))
      {
          // Without a SCAN listener there is nothing more to check, so this single error is
          // returned at once.
          messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_LSNR_NOT_EXIST_ERR, new Object[] {}));
          return messages;
      }
      
      ScanFactory sf = ScanFactory.getInstance();

      // Check whether SCAN listener is enabled and running.
      List<oracle.cluster.scan.ScanListener> scanLsnrList = sf.getAllScanListeners();
      
      if(null != scanLsnrList)
      {
        logger.log(Level.INFO, "Total number of SCAN listeners: " + scanLsnrList.size());
      }
      
      List<String> scanIPListToValidate = new ArrayList<String>();
      // listCopy receives the user entries; after resolution it holds only the literal IPs, which
      // are appended to the list to validate further down.
      List<String> listCopy = new ArrayList<String>();

      //If user has specified SCAN IPs, validate those SCANs running.
      if(null != inputScanList && !(inputScanList.isEmpty()))
      {
        logger.log(Level.INFO, "SCAN IP/name is specified by user.");
        listCopy.addAll(inputScanList);
        // An unresolvable user name throws ValidationException here, which passes straight out of
        // this method because the catch below does not list that type.
        scanIPListToValidate = resolveNameToIPAddress(listCopy);
      }
      else{
        
        logger.log(Level.INFO, "SCAN IP/name is not specified by user.");
        // With no user input, every registered SCAN VIP address, IPv4 and IPv6, becomes a target.
        List<ScanVIP> scanVIps = sf.getAllScanVIPs();
        logger.log(Level.INFO, "Number of SCAN IPs = " + scanVIps.size());
        
        if(null != scanVIps && !(scanVIps.isEmpty()))
        {  
          for(ScanVIP scan_vip : scanVIps)
          {
            List<String> scanIPList = getSCANIPsOfAllTypes(scan_vip);
            
            if(null != scanIPList && (!scanIPList.isEmpty()))
            {
              scanIPListToValidate.addAll(scanIPList);
            }
          }
        }
      }
      
      // listCopy is empty on the VIP path, so this append adds only user-given literals.
      if(!listCopy.isEmpty())
      {
        logger.log(Level.INFO, "Number of IPs to add is:" + listCopy.size());
        scanIPListToValidate.addAll(listCopy);
        logger.log(Level.INFO, "SCAN IPs: " + scanIPListToValidate.toString());
      }
      
      // If the listener list is null or empty, no message is added even though the existence check
      // passed.
      if(null != scanLsnrList && !scanLsnrList.isEmpty())
      {
        ListIterator<oracle.cluster.scan.ScanListener> it = scanLsnrList.listIterator();
        
        List<ScanListener> matchingScanListeners = new ArrayList<>();
        
        // A listener is kept when any of its VIP's addresses appears in the list to validate.
        while(it.hasNext())
        {
          oracle.cluster.scan.ScanListener scanLsnr = it.next();
          List<String> scanIPList = getSCANIPsOfAllTypes(scanLsnr.vip());
          
          if(null != scanIPList && !(scanIPList.isEmpty()))
          {
            boolean found = scanIPList.stream().anyMatch(scanIPListToValidate::contains);
            
            if(found)
            {
              matchingScanListeners.add(scanLsnr);
              logger.log(Level.INFO, "SCAN listener with SCAN-VIP:" + scanLsnr.vip()
                  + " is present in list of SCAN IPs.");
            }
          }
        }
        
        ListIterator<oracle.cluster.scan.ScanListener> matchingListItr = matchingScanListeners.listIterator();
        List<String> failedListeners = new ArrayList<String>();
        
        // Drops each matched listener that is disabled or stopped, so afterwards
        // matchingScanListeners holds only listeners that are both enabled and running.
        while(matchingListItr.hasNext())
        {
          oracle.cluster.scan.ScanListener scanLsnr = matchingListItr.next();
          
          if((scanLsnr.isEnabled() && scanLsnr.isRunning()))
          {
            logger.log(Level.INFO, "SCAN listener : " + scanLsnr.getUserAssignedName() + " is running.");
          }
          else
          {
            failedListeners.add(scanLsnr.getUserAssignedName());
            
            logger.log(Level.SEVERE, "SCAN listener " + scanLsnr.getUserAssignedName()
                + " is either not enabled or not running. Is running = " + scanLsnr.isRunning() + ", is enabled = "
                + scanLsnr.isEnabled());
            matchingListItr.remove();
          }
        }
        
        String toCluster = "";
        if(forStandby)
        {
          toCluster = "standby";
        }
        else{
          toCluster = "primary";
        }
        
        int runningScanListenerCount = matchingScanListeners.size();
        
        // A zero count covers both the case where no listener matched and the case where all
        // matched listeners are down. If at least one is up, for example one of two matched
        // listeners stopped, no message is added.
        if(runningScanListenerCount == 0)
        {
          if(userProvidedScan)
          {
            logger.log(Level.SEVERE, "SCAN listeners for the user provided SCAN are not running or not enabled.");
            // The message lists the user's original entries, not their resolved addresses.
            messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_LISTENERS_FOR_USER_SPECIFIED_SCAN_NOT_RUNNING_ERR,
                    new Object[] { toCluster, String.join(",", inputScanList) }));
          }
          else
          {
            logger.log(Level.SEVERE, "None of the SCAN listeners are running or not enabled.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.SCAN_LISTENERS_WITH_NAME_NOT_RUNNING_ERR,
                    new Object[] { toCluster }));
          }
        }
      }
    }
    catch(AssistantException | SoftwareModuleException | NotExistsException e)
    {
      logger.log(Level.SEVERE, "Failed to check SCAN listener status.");
      
      // Cluster and CRS lookup failures become UNABLE_TO_VALIDATE_SCAN_LISTENER_ERR with no
      // arguments.
      throw new ValidationException(e, DBCAErrorCode.UNABLE_TO_VALIDATE_SCAN_LISTENER_ERR, new Object[]
        {});
    }
    
    return messages;
  }
  
  /**
   * Resolve SCAN name to IP address. Resolved names are removed from the given list.
   * 
   * @throws ValidationException
   */
  public static List<String> resolveNameToIPAddress(List<String> scanList) throws ValidationException
  {
    // Every non-empty entry that is not an IP literal is resolved to all its addresses, removed
    // from the input list and replaced by address strings in the result. The input list must
    // therefore allow removal. IP literals and null or empty entries stay in the input and never
    // appear in the result.
    List<String> scanIPList = new ArrayList<String>();
    ListIterator<String> it = scanList.listIterator();
    
    while(it.hasNext())
    {
      String entry = it.next();
      
      if(null != entry && !(entry.isEmpty()))
      {
        if(!(IPAddressUtil.isIPAddressString(entry.trim())))
        {
          logger.log(Level.INFO, "Specified value is SCAN name.Resolving to IP address.");

          try
          {
            InetAddress[] inetAddresses = InetAddress.getAllByName(entry);
            // The entry is removed only after a successful lookup. On failure the exception is
            // thrown first, so the failing name stays in the list, while names resolved before it
            // are already gone.
            it.remove();

            if(null != inetAddresses && inetAddresses.length > 0)
            {
              for(InetAddress inetAddress : inetAddresses)
              {
                scanIPList.add(inetAddress.getHostAddress());
                logger.log(Level.INFO, "Resolved :" + entry + "  to IP address: " + inetAddress.getHostAddress());
              }
            }
          }
          catch(UnknownHostException e)
          {
            logger.log(Level.SEVERE, "Unable to resolve :" + entry, e);
            
            // The first unresolvable name stops the whole call, and the addresses resolved so far
            // are not returned.
            throw new ValidationException(e, DBCAErrorCode.SCAN_NAME_NOT_RESOLVABLE_ERR, new Object[]
              { entry });
          }
        }
      }
    }
    
    return scanIPList;
  }
  
  /**
   * Validate whether the IP stack type configured in user provided SCANs are compatible with current system IP Stack type.
   *
   * @throws AssistantException
   */
  public static void validateScanIPFormat(List<String> ipList, String environmentType, boolean useSrvctl) throws AssistantException
  {
    // Throws on the first address whose family conflicts with the system stack type; a null or
    // empty list passes.
    if(null != ipList && !(ipList.isEmpty()))
    {
      for(String scanIp : ipList)
      {
        IPStackType ipStackType = null;
        
        // The stack type comes from the SCAN configuration when srvctl is used and is fetched
        // again for each entry.
        if(useSrvctl)
        {
          ipStackType = CRSConfigUtils.getSCANIPStackType();
        }
        /**
         * Without srvctl, the IP stack type is taken from the network configuration.
         */
        else
        {
          ipStackType = NetworkConfigUtils.getIPStackType();
        }
        
        // A stack type other than IPV4 or IPV6 leaves both flags false, so no address is rejected.
        boolean ipv4Env = (ipStackType == IPStackType.IPV4) ? true : false;
        boolean ipv6Env = (ipStackType == IPStackType.IPV6) ? true : false;
        
        if((ipv4Env && IPAddressUtil.isIPv6AddressString(scanIp)) || (ipv6Env && IPAddressUtil.isIPv4AddressString(scanIp)))
        {          
          String envType = (ipv6Env) ? IPStackType.IPV6.name() : IPStackType.IPV4.name();
          String inputIPType = (IPAddressUtil.isIPv6AddressString(scanIp)) ? IPStackType.IPV6.name() : IPStackType.IPV4.name();
  
          logger.log(Level.SEVERE, "" + inputIPType + " IP address is not supported on " + envType + " environment.");
          throw new AssistantException(AssistantErrorCode.IP_STACK_NOT_SUPPORTED_ERR, new Object[]
            { inputIPType, envType, environmentType });
        }
      }
    }
  }
  
  /**
   * This method checks whether the TCPS is configured in SCAN listener or not.
   */
  public static boolean isTCPSConfigured()
  {
    // Returns false both when TCPS is not configured and when the lookup throws, since the
    // exceptions are swallowed.
    boolean isTCPSConfigured = false;
    
    try
    {
      isTCPSConfigured = HAUtils.getInstance().isTCPSConfigured();
    }
    catch(SoftwareModuleException e)
    {
      //Do nothing.
    }
    catch(NotExistsException e)
    {
      //Do nothing.
    }
    
    return isTCPSConfigured;
  }

  /**
   * Fetch configured TCPS port for SCAN listener.
   */
  public static int getConfiguredTCPSPort()
  {
    // Returns 0 when the lookup fails, so a caller sees 0 for a failed or absent lookup.
    int configuredTCPSPort = 0;
    
    try
    {
      configuredTCPSPort = HAUtils.getInstance().getScanListenerTCPSPort();
    }
    catch(SoftwareModuleException e)
    {
      //Do nothing.
    }
    catch(NotExistsException e)
    {
      //Do nothing.
    }
    
    return configuredTCPSPort;
  }
}
