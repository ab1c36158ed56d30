/*
 * Runs a shell command on the local host or on cluster nodes and reports per-node results. On
 * non-Windows hosts every public run overload ends in run(String, List, CommandOptions). That
 * method calls constructCmd for each node, which prefixes environment exports and wraps remote
 * commands in ssh. It then sends the string through runCmd on a local shell channel, retries as
 * the options allow, and gathers results in a map that worker threads share. On Windows, local
 * commands go through OsUtils and remote ones through OsUtilsOPS or RunCtlCommand. A node counts
 * as successful only when its result reports success and its exit code is 0 or one of the
 * configured codes.
 */
package oracle.assistants.dbca.util.cmd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.DBCAException;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.pilot.bean.ExecutionInfo;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.pilot.bean.InputStreamHandlingType;
import oracle.install.commons.pilot.driver.JobExecutionEngine;
import oracle.install.commons.pilot.engine.Channel;
import oracle.install.commons.pilot.engine.ChannelException;
import oracle.install.commons.pilot.engine.ChannelFactory;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.util.RunCtlCommand;
import oracle.sysman.assistants.util.NativeResult;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;

/**
 * Instances hold no fields, so each getInstance call gives an independent object; the only static
 * state is the logger and two constants that are only read.
 */
public class CommandExecutor {

  private static final Logger logger = Logger.getLogger(CommandExecutor.class.getName());

  /**
   * Used only for remote nodes, so ssh uses key authentication, never prompts for a password,
   * skips host key checks, gives up connecting after 120 seconds and sends keepalives every 100
   * seconds.
   */
  public static final String SSH_OPTIONS =
      " -q -o PubkeyAuthentication=yes -o PasswordAuthentication=no -o StrictHostKeyChecking=no " +
      "-o ConnectTimeout=120 -o ServerAliveInterval=100  ";

  /**
   * Exported in front of every command unless the options ask for the system locale, so the
   * command's output comes in this fixed locale.
   */
  private static final Map<String, String> engLocaleEnv = new HashMap<String, String>() {
    {
      put("LC_ALL", "en_US.UTF-8");
    }
  };

  public static CommandExecutor getInstance() {
    return new CommandExecutor();
  }

  /**
   * Treats a null or empty node, "localnode", or the local host name as local. On Windows the
   * options are ignored. A null or empty command returns null without running anything.
   */
  public ExecutionResult run(String cmd, String node, CommandOptions commandOptions) throws DBCAException,
                                                                                            ExecutionException {
    if (cmd != null && !cmd.isEmpty()) {

      if (OsUtilsBase.isWindows()) {

        if (node == null || node.isEmpty() || node.equalsIgnoreCase("localnode") ||
            MachineInfo.getInstance().getLocalHostName().equalsIgnoreCase(node))
          return executeCommandOnWindows(cmd);
        else
          return executeCommandOnWindowsRemoteNode(cmd, new String[] { node });

      } else {

        if (node == null || node.isEmpty()) {
          node = "localnode";
        }

        // The list overload throws DBCAException when the node fails, so a result that comes back
        // here belongs to a successful run.
        ExecutionResult result = run(cmd, Arrays.asList(node), commandOptions);

        // The node map is keyed by the same string passed in the list, so this unwraps the single
        // node's own result; the aggregate is returned only if that entry is absent.
        if (result != null && result.getNodesResult() != null && result.getNodesResult().containsKey(node)) {
          return result.getNodesResult().get(node);
        } else {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Local-only form of the single-node run; on Windows the options are ignored and the command
   * goes straight to the native executor.
   */
  public ExecutionResult run(String cmd, CommandOptions commandOptions) throws DBCAException,
                                                                               ExecutionException {
    if (cmd != null && !cmd.isEmpty()) {
      if (OsUtilsBase.isWindows()) {
        return executeCommandOnWindows(cmd);
      } else {
        String node = "localnode";
        ExecutionResult result = run(cmd, Arrays.asList(node), commandOptions);
        if (result != null && result.getNodesResult() != null && result.getNodesResult().containsKey(node))
          return result.getNodesResult().get(node);
        else
          return result;
      }
    } else {
      return null;
    }
  }


  /**
   * This method executes a command passed on windows platform
   *
   * @param cmd - Command to execute
   * @return ExecutionResult - result of command execution
   * @throws ExecutionException
   */
  private static ExecutionResult executeCommandOnWindows(String cmd) throws ExecutionException {

    logger.log(Level.INFO, "Execute Command On Windows method begin: " + cmd);
    if (cmd != null && !cmd.isEmpty()) {
      try {
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        String oracleHome = DBCAHome.getInstance().getHome();
        logger.log(Level.INFO, "Using Oracle home environment variable: " + oracleHome);
        // The command is split on single spaces, so an argument that contains spaces becomes
        // several tokens. ORACLE_HOME is the only variable given to the process.
        NativeResult nativeResult = osUtils.execProgNReturnResult(cmd.split(" "),
                                                                  new String[] { "ORACLE_HOME=" + oracleHome });
        ExecutionResult executionResult = new ExecutionResult();

        String nativeResultOutput = nativeResult.getOutput();
        List<String> nativeResultOutputList = new ArrayList<String>();

        // The whole native output becomes one list element; empty or null output leaves the list
        // empty.
        if (nativeResultOutput != null && !nativeResultOutput.isEmpty()) {
          nativeResultOutputList = Arrays.asList(nativeResultOutput);
        }

        executionResult.setExitCode(nativeResult.getExitCode());
        executionResult.setOutput(nativeResultOutputList);
        // Success comes from the native status and is set separately from the exit code.
        executionResult.setSuccess(nativeResult.getStatus());
        return executionResult;
      } catch (IOException e) {
        logger.log(Level.SEVERE, "Exception while running command: " + cmd, e);
        throw new ExecutionException(e);
      }
    } else {
      logger.log(Level.WARNING, "Command empty, exiting executeCommandOnWindows");
      return null;
    }
  }

  /**
   * This method executes a command passed on windows platform for Remote nodes
   *
   * @param cmd - Command to execute
   * @return ExecutionResult - result of command execution
   * @throws ExecutionException
   */
  private static ExecutionResult executeCommandOnWindowsRemoteNode(String cmd, String[] nodeList) throws ExecutionException {

    logger.log(Level.INFO, "Execute Command On Windows OPS method begin: " + cmd);
    if (cmd != null && !cmd.isEmpty()) {
      if (nodeList != null && nodeList.length != 0) {
        try {

          OsUtilsOPS osUtilsOps = OsUtilsBaseOPS.getOsUtilsOPS();
          String oracleHome = DBCAHome.getInstance().getHome();
          logger.log(Level.INFO, "Using Oracle home environment variable: " + oracleHome);
          // The OPS call returns only a boolean, so the exit code is made up as 0 or -1 and the
          // output list stays empty.
          boolean osUtilsOpsResult = osUtilsOps.runCmd(cmd, null, new String[] { "ORACLE_HOME=" + oracleHome },
                                                       nodeList);
          ExecutionResult executionResult = new ExecutionResult();
          List<String> nativeResultOutputList = new ArrayList<String>();
          if (osUtilsOpsResult)
            executionResult.setExitCode(0);
          else
            executionResult.setExitCode(-1);

          executionResult.setOutput(nativeResultOutputList);
          executionResult.setSuccess(osUtilsOpsResult);
          return executionResult;

        } catch (ClusterException e) {
          logger.log(Level.SEVERE, "Exception while running OPS on Window: " + cmd, e);
          // Cluster failures reach the caller as ExecutionException with the original cause kept.
          throw new ExecutionException(e);
        }
      } else {
        logger.log(Level.WARNING, "NodeList empty, exiting executeCommandOnWindowsOps");
        return null;
      }
    } else {
      logger.log(Level.WARNING, "Command empty, exiting executeCommandOnWindows");
      return null;
    }
  }

  public ExecutionResult run(String cmd, List<String> nodes, CommandOptions cmdOptions) throws DBCAException,
                                                                                               ExecutionException {

    if (cmd != null && !cmd.isEmpty()) {

      // A null or empty list means running once on the local host.
      if (nodes == null || nodes.isEmpty()) {
        nodes = new ArrayList<String>();
        nodes.add("localnode");
      }

      final ExecutionResult executionResult = new ExecutionResult();

      executionResult.setCommands(Arrays.asList(cmd));

      // A concurrent map, because each worker thread in the parallel branch writes its node's
      // result into it while the others run.
      final Map<String, ExecutionResult> nodesResult = new ConcurrentHashMap<String, ExecutionResult>();

      executionResult.setNodesResult(nodesResult);

      ExecutorService service = null;
      try {
        // Null options mean parallel execution with a single attempt per node.
        if (cmdOptions == null || cmdOptions.isRunParallel()) {

          // The cached pool creates threads on demand, so the nodes run concurrently rather than
          // in a fixed-size batch.
          service = Executors.newCachedThreadPool();

          final Map<String, Future<Integer>> nodeFutureMap = new ConcurrentHashMap<String, Future<Integer>>();

          for (final String node : nodes) {
            // Each task builds the node's command, runs it with retries, stores the result in
            // nodesResult and returns the exit code that the collector writes back later.
            Future<Integer> future = service.submit(new Callable<Integer>() {
              @Override
              public Integer call() throws Exception {

                ExecutionResult nodeResult = null;
                try {
                  String runOnNodeCmd = constructCmd(cmd, node, cmdOptions);
                  if (runOnNodeCmd != null) {
                    int currentRetryCount = 0;
                    do {
                      currentRetryCount++;
                      logger.log(Level.INFO, "Command constructed for node (" + node + "):" + runOnNodeCmd);
                      logger.log(Level.INFO, "Current retry count is :" + currentRetryCount);
                      nodeResult = runCmd(runOnNodeCmd, cmdOptions);

                      // Stops after one attempt when the options are null, after success, or once
                      // the attempt count reaches getRetryCount. With a retry count of 3 and
                      // constant failure, attempts 1 and 2 sleep, and attempt 3 stops because 3 <=
                      // 3. A retry count of 0 or 1 gives one attempt.
                      if (cmdOptions == null || cmdOptions.getRetryCount() <= currentRetryCount ||
                          checkForSuceesfulExecution(nodeResult, cmdOptions))
                        break;
                      else {
                        logger.log(Level.INFO, "Command execution didn't succeed. So retrying after " +
                                               cmdOptions.getRetrySleepInMils() + " miliseconds");
                        // A zero or negative delay retries at once; an interrupted sleep is
                        // ignored and the loop goes on.
                        if (cmdOptions.getRetrySleepInMils() > 0) {
                          try {
                            Thread.sleep(cmdOptions.getRetrySleepInMils());
                          } catch (InterruptedException e) {
                            //Ignore
                          }
                        }
                      }
                    } while (true);

                    if (nodeResult != null)
                      return nodeResult.getExitCode();

                  }
                } catch (ChannelException e) {
                  nodeResult = new ExecutionResult();
                  nodeResult.setExitCode(-1);
                  nodeResult.addException(e);
                  return -1;
                } finally {
                  // Records the node's result on every exit path of the task, including the
                  // channel-failure path.
                  nodesResult.put(node, nodeResult);
                }
                // Reached when no result was produced, and reported as exit code -1.
                return -1;
              }
            });

            nodeFutureMap.put(node, future);
          }

          // Waits on every future before checking any result, so all nodes have finished and been
          // recorded before a failure is thrown. Key order in a concurrent map is not fixed.
          for (String node : nodeFutureMap.keySet()) {
            logger.log(Level.INFO, "Checking for completion of operation on node:" + node);
            try {
              // get blocks until the node's task ends. Any other exception thrown inside the task
              // appears here as ExecutionException.
              int exitCode = nodeFutureMap.get(node).get();
              ExecutionResult nodeResult = nodesResult.get(node);
              // A placeholder result is created when the task stored nothing, so the exit code can
              // still be recorded.
              if (nodeResult == null) {
                nodeResult = new ExecutionResult();
                nodesResult.put(node, nodeResult);
              }
              nodeResult.setExitCode(exitCode);
            } catch (InterruptedException | ExecutionException e) {
              ExecutionResult nodeResult = nodesResult.get(node);
              if (nodeResult == null) {
                nodeResult = new ExecutionResult();
                nodesResult.put(node, nodeResult);
              }
              // An interrupted wait or a task exception marks the node with -1 and keeps the
              // exception on its result.
              nodeResult.setExitCode(-1);
              nodeResult.addException(e);
              nodesResult.put(node, nodeResult);
            }
            logger.log(Level.INFO, "Updating exit status for node:" + node + " exit code is:" +
                       nodesResult.get(node).getExitCode());

          }

          logger.log(Level.INFO, "********Overall result for command execution:" + cmd + " ******");
          // Logs a combined per-node summary using the same accepted exit codes as the success
          // check.
          logger.log(Level.INFO, JobExecutionEngine.getInstance().getExtraDetailsString(cmd, nodesResult, null,
                                                                                        false,
                                                                                        getSuccessfulExitCodes(cmdOptions)));
          logger.log(Level.INFO, "********End of overall result for command execution******");
          // The first failing node found throws; its result goes into the exception, and the
          // message lists every failed node, because all nodes have already finished.
          for (String node : nodesResult.keySet()) {

            boolean success = checkForSuceesfulExecution(nodesResult.get(node), cmdOptions);

            if (!success) {
              List<String> failedNodes = getFailedNodes(nodesResult, cmdOptions);
              throw new DBCAException(nodesResult.get(node), DBCAErrorCode.COMMAND_EXECUTION_FAILED_ON_NODES_ERR,
                                      new Object[] { cmd, failedNodes.toString() });
            }

          }

        } else {

          // Sequential mode runs the nodes in list order and stops at the first failure, so later
          // nodes are never run.
          for (String node : nodes) {
            try {
              String runOnNodeCmd = constructCmd(cmd, node, cmdOptions);
              if (runOnNodeCmd != null) {
                ExecutionResult nodeResult;
                int currentRetryCount = 0;
                do {
                  currentRetryCount++;
                  logger.log(Level.INFO, "Command constructed for node (" + node + "):" + runOnNodeCmd);
                  logger.log(Level.INFO, "Current retry count is :" + currentRetryCount);

                  nodeResult = runCmd(runOnNodeCmd, cmdOptions);
                  if (cmdOptions == null || cmdOptions.getRetryCount() <= currentRetryCount ||
                      checkForSuceesfulExecution(nodeResult, cmdOptions))
                    break;
                  else {
                    logger.log(Level.INFO, "Command execution didn't succeed. So retrying after " +
                                           cmdOptions.getRetrySleepInMils() + " miliseconds");
                    if (cmdOptions.getRetrySleepInMils() > 0) {
                      try {
                        Thread.sleep(cmdOptions.getRetrySleepInMils());
                      } catch (InterruptedException e) {
                        //Ignore
                      }
                    }
                  }
                } while (true);
                // The stored result is the last attempt's result.
                nodesResult.put(node, nodeResult);
              }
            } catch (ChannelException e) {
              // Same conversion of a channel failure into a -1 result as in the parallel branch.
              ExecutionResult nodeResult = nodesResult.get(node);
              if (nodeResult == null) {
                nodeResult = new ExecutionResult();
                nodesResult.put(node, nodeResult);
              }
              nodeResult.setExitCode(-1);
              nodeResult.addException(e);
              nodesResult.put(node, nodeResult);
            }

            // A node with no stored result counts as failed, because the success check returns
            // false for null.
            boolean status = checkForSuceesfulExecution(nodesResult.get(node), cmdOptions);
            if (!status) {
              logger.log(Level.INFO, "********Overall result for command execution:" + cmd + " ******");
              logger.log(Level.INFO, JobExecutionEngine.getInstance().getExtraDetailsString(cmd, nodesResult, null,
                                                                                            false,
                                                                                            getSuccessfulExitCodes(cmdOptions)));
              logger.log(Level.INFO, "********End of overall result for command execution******");
              // Unlike the parallel branch, this error names only the command, since a single node
              // failed.
              throw new DBCAException(nodesResult.get(node), DBCAErrorCode.COMMAND_EXECUTION_FAILED_ERR,
                                      new Object[] { cmd });
            }
          }

        }

        // Reached only when no node failed; the aggregate then reports exit code 0 and success,
        // and the details stay in the node map.
        executionResult.setSuccess(true);
        executionResult.setExitCode(0);
      } finally {
        // Shuts the pool down on both the normal and the exception paths; in the parallel branch
        // every future has already been waited on by then.
        if (service != null)
          service.shutdown();
      }
      return executionResult;

    } else {
      return null;
    }

  }

  /**
   * Returns null only for a null command; an empty command comes back as is, with exports or ssh
   * wrapping added.
   */
  public String constructCmd(String cmd, String node, CommandOptions cmdOptions) {

    if (cmd != null) {
      String cmdToRun = cmd;

      Map<String, String> envVars = new HashMap<String, String>();


      // Adds the fixed locale unless the options ask for the system locale; null options also get
      // it.
      if (cmdOptions == null || !cmdOptions.isUseSystemLocale()) {
        logger.log(Level.INFO, "Adding English Locale in Env");
        envVars.putAll(engLocaleEnv);

      }


      // Caller variables go in after the locale, so a caller LC_ALL replaces the default one.
      if (cmdOptions != null && cmdOptions.getEnvVars() != null && !cmdOptions.getEnvVars().isEmpty())
        envVars.putAll(cmdOptions.getEnvVars());

      if (envVars != null && !envVars.isEmpty()) {
        for (String key : envVars.keySet()) {
          // Each variable is prepended, so the exports appear in reverse iteration order of an
          // unordered map. Values are inserted as is. For example, {A=1} with "ls" gives "export
          // A=1;ls".
          cmdToRun = "export " + key + "=" + envVars.get(key) + ";" + cmdToRun;
        }

      }

      // Local nodes run the string directly, with no ssh.
      if (node == null || node.isEmpty() || node.equalsIgnoreCase(MachineInfo.getInstance().getLocalHostName()) ||
          node.equalsIgnoreCase("localnode")) {
        //no Change.
      } else {
        logger.log(Level.INFO, "command to be run in node:" + node);
        // Each single quote becomes '"'"' so the command survives being wrapped in single quotes.
        // For example, echo 'a' becomes echo '"'"'a'"'"'.
        cmdToRun = cmdToRun.replaceAll("'", "'\"'\"'");
        // The exports sit inside the quoted string, so they take effect on the remote node.
        cmdToRun = "ssh " + SSH_OPTIONS + " " + node + " '" + cmdToRun + "'";
      }

      return cmdToRun;
    }
    return null;
  }

  /**
   * Always opens a shell channel on the local host; remote nodes are reached only through the ssh
   * wrapper that constructCmd adds.
   */
  private ExecutionResult runCmd(String cmd, CommandOptions cmdOptions) throws ChannelException {

    Map<String, String> envVars = null;
    Map<String, String> stdIns = null;
    if (cmdOptions != null) {
      envVars = cmdOptions.getEnvVars();
      stdIns = cmdOptions.getStdIns();
    }

    ExecutionResult result = new ExecutionResult();
    Channel channel = ChannelFactory.getInstance().createChannel("localnode", Channel.ChannelMode.SHELL,
                                                                 null, null, null,
                                                                 ExecutionInfo.AuthenticationType.PASSWORD,
                                                                 null, null, null);

    // The option variables are passed to the channel as well as exported in the command text.
    result = channel.execCommand(cmd, null, envVars, stdIns, result, InputStreamHandlingType.DIRECT_FLUSH);

    // Splits any output entry that holds several lines into one element per line, so callers get
    // one line per list entry.
    if (result != null && result.getOutput() != null) {
      List<String> output = new ArrayList<String>();
      for (String line : result.getOutput()) {
        String[] lines = line.split("\n");
        if (lines != null && lines.length > 0) {
          output.addAll(Arrays.asList(lines));
        }
      }
      result.setOutput(output);
    }
    return result;

  }


  /**
   * Operator precedence makes the condition "exit code not accepted, or not successful". With
   * accepted codes [0, 2], a result with exit 2 and success true is not listed, while exit 0 with
   * success false is.
   */
  public static List<String> getFailedNodes(Map<String, ExecutionResult> resultSet, CommandOptions cmdOptions) {
    List<String> failedNodes = new ArrayList<String>();

    if (resultSet != null) {
      List<Integer> successfulExitCodes = getSuccessfulExitCodes(cmdOptions);
      for (String node : resultSet.keySet()) {

        ExecutionResult nodeStatus = resultSet.get(node);

        if (nodeStatus.getExitCode() != 0 &&
            (successfulExitCodes == null || !successfulExitCodes.contains(nodeStatus.getExitCode())) ||
            !nodeStatus.isSuccess())
          failedNodes.add(node);
      }

    }

    return failedNodes;
  }

  /**
   * 0 is always accepted; extra codes from the options are added after it, and duplicates do no
   * harm.
   */
  private static List<Integer> getSuccessfulExitCodes(CommandOptions cmdOptions) {
    List<Integer> successfulExitCodes = new ArrayList<Integer>();
    successfulExitCodes.add(0);
    if (cmdOptions != null && cmdOptions.getSuccessfulExitCodes() != null) {
      successfulExitCodes.addAll(cmdOptions.getSuccessfulExitCodes());
    }
    return successfulExitCodes;
  }

  /**
   * A null result is a failure. Success needs both the success flag and an accepted exit code, so
   * exit 0 with the success flag false still fails.
   */
  private boolean checkForSuceesfulExecution(ExecutionResult result,
                                             CommandOptions cmdOptions) throws ExecutionException {
    if (result != null) {

      List<Integer> successfulExitCodes = getSuccessfulExitCodes(cmdOptions);

      if (successfulExitCodes != null) {
        return result.isSuccess() && successfulExitCodes.contains(result.getExitCode());
      }
    }

    return false;
  }

  /**
   * Execute the command as mentioned
   *
   * @param cmd            - Command
   * @param args           - Arguments required for Command.
   * @param node           - Node on which command required to be executed.
   * @param commandOptions - Options for the command execution
   * @return ExecutionResult
   * @throws DBCAException
   * @throws ExecutionException
   */
  public ExecutionResult run(String cmd, String[] args, String node, CommandOptions commandOptions) throws DBCAException,
                                                                                                           ExecutionException {
    // The command and arguments are joined for the local and non-Windows paths. The Windows remote
    // path gets them separately, so it does not depend on that joining.
    if (cmd != null && !cmd.isEmpty()) {

      String cmdAndArgs = combineCommandAndArgs(cmd, args);

      if (OsUtilsBase.isWindows()) {

        if (node == null || node.isEmpty() || node.equalsIgnoreCase("localnode") ||
            MachineInfo.getInstance().getLocalHostName().equalsIgnoreCase(node))
          return executeCommandOnWindows(cmdAndArgs);
        else
          return executeCommandOnWindowsRemoteNode(cmd, args, node);

      } else {

        if (node == null || node.isEmpty()) {
          node = "localnode";
        }

        ExecutionResult result = run(cmdAndArgs, Arrays.asList(node), commandOptions);

        if (result != null && result.getNodesResult() != null && result.getNodesResult().containsKey(node)) {
          return result.getNodesResult().get(node);
        } else {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * This method executes a command passed on windows platform for Remote nodes
   *
   * @param cmd - Command to execute
   * @return ExecutionResult - result of command execution
   * @throws ExecutionException
   */
  private static ExecutionResult executeCommandOnWindowsRemoteNode(String cmd, String[] args,
                                                                   String node) throws ExecutionException {

    // Empty input returns a new result without setting an exit code, success or output.
    logger.log(Level.INFO, "Execution of command on windows OPS method begin: " + cmd + " on node:" + node);
    ExecutionResult executionResult = new ExecutionResult();
    if (cmd == null || cmd.isEmpty() || node == null || node.isEmpty() || args == null || args.length <= 0) {
      logger.log(Level.WARNING, "Node/Command/Args are empty, while executing command on windows.");
    } else {
      // The command and arguments go to RunCtlCommand for the named node and run through the
      // command factory.
      Command command = new CommandFactory().CreateCommand(new RunCtlCommand(cmd, args, null, node), 0);
      boolean status = command.execute();
      logger.log(Level.INFO, "Command" + cmd + " execution status:" + status);
      String[] cmdOutput = command.getCommandResult().getResultString();
      // Success gives exit 0 and trimmed output lines. Failure gives exit 1 and no output list.
      if (status) {
        executionResult.setExitCode(0);
        List<String> outputList = new ArrayList<String>();
        if (cmdOutput != null && cmdOutput.length > 0) {
          for (String output : cmdOutput) {
            outputList.add(output.trim());
          }
        }
        executionResult.setOutput(outputList);
      } else
        executionResult.setExitCode(1);
      executionResult.setSuccess(status);
    }
    return executionResult;
  }

  /**
   * Convert Command and argument Array to a String command.
   *
   * @param cmd
   * @param args
   * @return
   */
  public static String combineCommandAndArgs(String cmd, String[] args) {
    // A null or empty command gives an empty string rather than null.
    if (cmd == null || cmd.isEmpty()) {
      return "";
    } else if (args == null || args.length == 0) {
      return cmd;
    }
    StringBuilder result = new StringBuilder(cmd);
    for (String arg : args) {
      // Null and empty arguments are skipped and no quoting is added. For example, ("ls", ["-l",
      // "", "/tmp"]) gives "ls -l /tmp".
      if (arg != null && !arg.isEmpty()) {
        result.append(" ").append(arg);
      }
    }
    logger.log(Level.INFO, "Combined command and args : " + result.toString());
    return result.toString();
  }
}
