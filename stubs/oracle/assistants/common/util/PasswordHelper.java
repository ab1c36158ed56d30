// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Passwords: read from the one who runs the assistant, or made up.
 */
public class PasswordHelper {
    private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String LOWER = "abcdefghijkmnopqrstuvwxyz";
    private static final String DIGITS = "23456789";
    private static final String SPECIAL = "#_";
    private static PasswordHelper instance;
    private BufferedReader stdin;

    public static synchronized PasswordHelper getInstance() {
        if (instance == null) {
            instance = new PasswordHelper();
        }
        return instance;
    }

    /**
     * Shows the prompt and reads the password, from the console without echo when there is one.
     */
    public String promptForPassword(String prompt, String argumentName) throws AssistantException {
        Console console = System.console();
        if (console != null) {
            char[] password = console.readPassword("%s", prompt);
            if (password == null) {
                throw new AssistantException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, argumentName);
            }
            return new String(password);
        }
        System.out.print(prompt);
        System.out.flush();
        try {
            if (stdin == null) {
                stdin = new BufferedReader(new InputStreamReader(System.in));
            }
            String password = stdin.readLine();
            if (password == null) {
                throw new AssistantException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, argumentName);
            }
            return password;
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, argumentName);
        }
    }

    /**
     * A new password of 12 characters with upper and lower case letters, digits and a special
     * character, starting with a letter; fails when no strong random source can be had.
     */
    public static String getRandomPassword() throws AssistantException {
        SecureRandom random;
        try {
            random = SecureRandom.getInstance("DRBG");
        } catch (NoSuchAlgorithmException e) {
            throw new AssistantException(e, AssistantErrorCode.RANDOM_PASSWORD_GENERATION_ERR);
        }
        StringBuilder password = new StringBuilder();
        password.append(pick(random, UPPER)).append(pick(random, LOWER)).append(pick(random, DIGITS)).append(pick(random, SPECIAL));
        String all = UPPER + LOWER + DIGITS;
        while (password.length() < 12) {
            password.append(pick(random, all));
        }
        for (int i = password.length() - 1; i > 1; i--) {
            int j = 1 + random.nextInt(i);
            char c = password.charAt(i);
            password.setCharAt(i, password.charAt(j));
            password.setCharAt(j, c);
        }
        return password.toString();
    }

    private static char pick(SecureRandom random, String chars) {
        return chars.charAt(random.nextInt(chars.length()));
    }
}
