package oracle.assistants.dbca.util.cmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.pilot.engine.Channel;
import oracle.install.commons.pilot.engine.ChannelHelper;
import oracle.install.commons.util.Application;

public class SecureCommandExecutor {
    private static Logger logger = Logger.getLogger(SecureCommandExecutor.class.getName());

    /**
     * Gets <a href="SecureCommandExecutor.html">SecureCommandExecutor</a> instance.
     *
     * @return <a href="SecureCommandExecutor.html">SecureCommandExecutor</a>
     * instance
     */
    public static SecureCommandExecutor getInstance() {
        return new SecureCommandExecutor();
    }

    /**
     * Run specified command as current user including execution environment
     * variables. Invokes {@link #run(String, LinkedHashMap, Map, String, CommandOptions)}
     *
     * @return ExecutionResult containing command exit code.
     * @throws AssistantException
     */
    public ExecutionResult run(String command)
            throws AssistantException {
        return run(command, null, null);
    }

    /**
     * Run specified command as current user including execution environment
     * variables. Invokes {@link #run(String, LinkedHashMap, Map, String, CommandOptions)}
     *
     * @return ExecutionResult containing command exit code.
     * @throws AssistantException
     */
    public ExecutionResult run(String command, LinkedHashMap<String,String> stdin)
            throws AssistantException {
        return run(command, stdin, null);
    }

    /**
     * Run specified command as current user including execution environment
     * variables. Invokes {@link #run(String, LinkedHashMap, Map, String, CommandOptions)}
     *
     * @return ExecutionResult containing command exit code.
     * @throws AssistantException
     */
    public ExecutionResult run(String command, LinkedHashMap<String,String> stdin, Map<String, String> envVars)
            throws AssistantException {
        return run(command,stdin,envVars,null);
    }

    /**
     * Run specified command as current user including execution environment
     * variables. Invokes {@link #run(String, LinkedHashMap, Map, String, CommandOptions)}
     *
     * @return ExecutionResult containing command exit code.
     * @throws AssistantException
     */
    public ExecutionResult run(String command, LinkedHashMap<String,String> stdin, Map<String, String> envVars, String node)
            throws AssistantException {
        return run(command, stdin, envVars, node, null);
    }

    /**
     * Run specified command as current user including execution environment
     * variables, passing the stdin values to the process input.
     *
     * @return ExecutionResult containing command exit code.
     * @throws AssistantException if the command run fails
     */
    public ExecutionResult run(String command, LinkedHashMap<String,String> stdin, Map<String, String> envVars, String node, CommandOptions cmdOptions)
            throws AssistantException {
        ProcessBuilder processBuilder = new ProcessBuilder();

        CommandExecutor commandExecutor = CommandExecutor.getInstance();



        if(cmdOptions == null){
            cmdOptions = new CommandOptions();
        }

        if (cmdOptions.getEnvVars() != null && !cmdOptions.getEnvVars().isEmpty() && envVars != null && !envVars.isEmpty()) {
            envVars.putAll(cmdOptions.getEnvVars());
            cmdOptions.setEnvVars(envVars);
        }else if (envVars != null && !envVars.isEmpty()) {
            cmdOptions.setEnvVars(envVars);
        }

        command = commandExecutor.constructCmd(command, node, cmdOptions);

        List<String> commandList = ChannelHelper.constructCommand(command,
                null, envVars, Channel.ChannelMode.SHELL, null,
                ChannelHelper.CommandContext.BASIC);

        ExecutionResult executionResult = new ExecutionResult();
        executionResult.setCommands(commandList);

        processBuilder.command().addAll(commandList);



        if (stdin == null || stdin.isEmpty()) {
            stdin = new LinkedHashMap<>();
        }

        Map<String, String> processEnv = processBuilder.environment();
        if (envVars != null && !envVars.isEmpty()) {
            for (String envName : envVars.keySet()) {
                if (envVars.get(envName) != null) {
                    if (envVars.get(envName).trim().isEmpty()) {
                        logger.log(Level.INFO, "Resetting the environment variable:" + envName);
                        processEnv.remove(envName);
                    } else {
                        logger.log(Level.INFO, "Setting the environment variable:" + envName + " value:" + envVars.get(envName));
                        processEnv.put(envName, envVars.get(envName));
                    }
                }
            }
        }

        try {

            Process process = processBuilder.start();

            // Forcibly destroys the process once the timeout elapses
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    logger.log(Level.WARNING, "Process timeout occurred. So forcibly destorying process.");
                    process.destroyForcibly();
                    executionResult.setExitCode(Application.CommonExitStatus.FAILURE.getIntValue());
                    executionResult.setSuccess(false);
                }
            };

            //Calculate Timeout logic.
            long executionTimeoutInMilies = 900000L; // default to 15 minutes
            String executionTimeOutProperty = System.getProperty("oracle.install.pilot.executionTimeoutInMins");
            if(executionTimeOutProperty != null && !executionTimeOutProperty.isEmpty()){
                executionTimeoutInMilies = ((Integer.parseInt(executionTimeOutProperty))*60*1000);
            }else if(cmdOptions != null && cmdOptions.getTimeoutInSecs() >0){
                executionTimeoutInMilies = cmdOptions.getTimeoutInSecs() * 1000;
            }

            logger.log(Level.INFO, "Waiting for completion of process operation with timeout (in milies): " + executionTimeoutInMilies );
            timer.schedule(task,executionTimeoutInMilies);

            handleProcess(process, executionResult, stdin, executionTimeoutInMilies);

            timer.cancel();
        }
        //All Exceptions will be added to ExecutionResult.
        catch (IOException e) {
            logger.log(Level.WARNING, "IOException occurred while running process:"
                    + e.getLocalizedMessage());
            //Add to ExecutionResult.
            executionResult.addException(e);
        }catch (InterruptedException e) {
            logger.log(Level.WARNING, "InterruptedException occurred while running process:"
                    + e.getLocalizedMessage());
            //Add to ExecutionResult.
            executionResult.addException(e);
        }
        catch (ExecutionException  e) {
            logger.log(Level.WARNING, "ExecutionException occurred while running process:"
                    + e.getLocalizedMessage());
            //Add to ExecutionResult.
            executionResult.addException(e);
        }

        finally {
            executionResult.setSuccess(executionResult.getException().isEmpty());
        }

        if (executionResult.isSuccess() == true &&
                executionResult.getExitCode() == 0) {
            return executionResult;
        }


        List<String> output = maskSensitiveValue(executionResult.getOutput(), stdin.values());

        logger.log(Level.WARNING, "Secure command run failed\nOutput stream:\n"
                + output);

        List<String> errors = maskSensitiveValue(executionResult.getErrors(), stdin.values());

        logger.log(Level.WARNING, "Error stream:\n"
                + errors);
        Throwable cause = null;
        if (executionResult.getException() != null && executionResult.getException().size() > 0) {
            cause = executionResult.getException().get(0);
        }
        throw new AssistantException(cause,
                DBCAErrorCode.SECURE_COMMAND_EXECUTION_FAIL_ERR, (Object)output, (Object)errors);
    }

    /**
     * handle reading/writing to process streams and wait for process completion
     * @throws InterruptedException
     * @throws ExecutionException
     */
    private void handleProcess(final Process process,
                               final ExecutionResult executionResult,
                               final LinkedHashMap<String,String> stdIn,
                               final long timeoutInMillies)
            throws InterruptedException, ExecutionException {


        final int NUMBER_OF_THREADS = 2;

        ExecutorService service = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

        service.submit(new Callable<Integer>() {
            public Integer call() throws Exception {

                handleInputOutput(process.getInputStream(),
                        process.getOutputStream(),
                        executionResult,
                        stdIn);

                int exitCode = 0;
                try {
                    exitCode = process.waitFor();
                    executionResult.setExitCode(exitCode);

                } catch (InterruptedException e) {
                    throw e;
                }
                return process.exitValue();
            }
        });

        service.submit(new Callable<Void>() {
            public Void call() throws Exception {
                List<String> passwordsList = new ArrayList<String>();
                if(!(stdIn == null || stdIn.isEmpty())){
                    passwordsList.addAll(stdIn.values());
                }
                return handleStderr(process.getErrorStream(),
                        executionResult,
                        passwordsList);
            }
        });

        service.shutdown();

        logger.log(Level.INFO, "Waiting for completion of process operation");
        long awaitTimeoutInMillies = (timeoutInMillies <= 0 ? 900000L : timeoutInMillies);
        service.awaitTermination(awaitTimeoutInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * Handle stderr stream from process, add lines to executionResult errors.
     * @param errorStream
     * @param executionResult
     * @param passwordsList
     * @return always null
     * @throws IOException
     */
    protected Void handleStderr(InputStream errorStream,
                                ExecutionResult executionResult,
                                List<String> passwordsList)
            throws IOException {

        BufferedReader stderr = new BufferedReader(new InputStreamReader(
                errorStream));
        String line = "";

        while ((line = stderr.readLine()) != null) {
            executionResult.addError(line);
        }
        logger.log(Level.INFO, "Done reading error stream from process");
        return null;
    }

    /**
     * Handle stdin and stdout stream pair, write stdIn to process inputStream,
     * the reader thread will collect stdout and add to executionResult.
     * @param outputStream
     * @param inputStream
     * @param executionResult
     * @throws IOException
     * @throws InterruptedException
     */
    protected void handleInputOutput(
            InputStream outputStream,
            OutputStream inputStream,
            ExecutionResult executionResult,
            LinkedHashMap<String,String> stdIn)
            throws IOException, InterruptedException {
        logger.log(Level.INFO,
                "... CommandExecutionJob.handleProcess() entered.");

        // see if some arguments are to be sent to process via stdin,
        // i.e. for a password we don't want on command line

        logger.log(Level.INFO, "... CommandExecutionJob: checking secretArguments.");
        if (stdIn == null || stdIn.isEmpty()) {
            logger.log(Level.INFO, "No arguments to pass to stdin");
        }

        PrintWriter inputWriter = new PrintWriter(inputStream);

        BufferedReader stdout = new BufferedReader(new InputStreamReader(
                outputStream));

        // deliver any secret args to process thru it's stdin
        if (stdIn != null && !stdIn.isEmpty()) {
            for (String value : stdIn.values()) {
                inputWriter.println(value);
                inputWriter.flush();
            }
        }

        // read stdout of process, add lines to executionResult

        StringBuffer outputBufferString = new StringBuffer();
        int readOutputChar;
        while ((readOutputChar = stdout.read()) != -1) {
            char c = (char) readOutputChar;

            if ((c == '\n') || (c == '\r')) {

                // create line
                String line = outputBufferString.toString();

                executionResult.addOutput(line);
                outputBufferString.setLength(0);

            } else {
                outputBufferString.append(c);
            }
        }   // read to END OF FILE

        // grab last "\n" terminated line
        if (!outputBufferString.toString().isEmpty()) {
            executionResult.addOutput(outputBufferString.toString());
        }

        inputWriter.close();
    } // handleInputOutput

    public List<String> maskSensitiveValue(List<String> values, Collection<String> passwordsList){
        List<String> newValues = null;
        if(values != null && passwordsList != null){
            newValues = new ArrayList<String>();

            for(String value:values){
                newValues.add(maskSensitiveValue(value, passwordsList));
            }
        }
        return newValues;
    }

    public String maskSensitiveValue(String value, Collection<String> passwordsList){
        if(value != null && passwordsList != null){
            for(String password:passwordsList){
                if(password != null && !password.isEmpty() && value.contains(password)){
                    value = value.replace(password, "************");
                }
            }
        }
        return value;
    }

}
