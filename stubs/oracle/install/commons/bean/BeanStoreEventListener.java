// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

/**
 * Receives the events of the bean stores it is added to.
 */
public interface BeanStoreEventListener {

    void update(BeanStoreEvent e);
}
