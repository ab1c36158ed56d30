// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.engine;

import java.util.Map;

import oracle.install.commons.pilot.bean.ExecutionInfo;

/** Makes channels to run commands on a node; only this machine can be reached here. */
public class ChannelFactory {

    private static ChannelFactory instance;

    public static synchronized ChannelFactory getInstance() {
        if (instance == null) {
            instance = new ChannelFactory();
        }
        return instance;
    }

    public Channel createChannel(String node, Channel.ChannelMode mode, String user, String password,
                                 String privateKeyFile, ExecutionInfo.AuthenticationType authenticationType,
                                 Integer port, Long timeoutInMillis, Map<String, String> options) {
        return new Channel(node, mode);
    }
}
