// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.rconfig.engine;

/** A user, its password and the role or purpose it is given for. */
public class Credentials {

    private String user;
    private String password;
    private String role;

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getRole() {
        return role;
    }

    public Credentials(String user, String password, String role) {
        this.user = user;
        this.password = password;
        this.role = role;
    }
}
