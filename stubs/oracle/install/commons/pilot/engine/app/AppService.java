// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.engine.app;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.install.commons.pilot.AppOperationListener;
import oracle.install.commons.pilot.PilotApplicationHandler;
import oracle.install.commons.pilot.bean.AppSettings;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.pilot.bean.JobType;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.pilot.resource.PilotErrorCode;
import oracle.install.commons.util.progress.Status;

/**
 * Reads and writes the XML description of a job application. The same form serves as the
 * plugin description and as a session's checkpoint, which adds each job's state:
 * <pre>
 * &lt;jobApp name="app" sessionId="0"&gt;
 *   &lt;listener class="listener.Class"/&gt;
 *   &lt;job id="STEP_ONE" class="job.Class" description="Step one" execute="true" status="SUCCEEDED"&gt;
 *     &lt;runOnNode&gt;node1&lt;/runOnNode&gt;
 *     &lt;completedNode&gt;node1&lt;/completedNode&gt;
 *   &lt;/job&gt;
 *   &lt;job id="GROUP" type="COMPOSITE_JOB" description="Group"&gt;
 *     &lt;job id="STEP_TWO" class="job.Class" description="Step two"/&gt;
 *   &lt;/job&gt;
 * &lt;/jobApp&gt;
 * </pre>
 * Jobs run in the order they stand, children of a composite job in their place.
 */
public class AppService {

    private static final Logger logger = Logger.getLogger(AppService.class.getName());
    private static AppService instance;

    public static synchronized AppService getInstance() {
        if (instance == null) {
            instance = new AppService();
        }
        return instance;
    }

    /** The application described at the URL, or null when it cannot be read. */
    public AppSettings buildApp(URL appDefinition) {
        try (InputStream in = appDefinition.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            AppSettings app = new AppSettings();
            app.setName(root.getAttribute("name"));
            if (!root.getAttribute("sessionId").isEmpty()) {
                app.setSessionID(Long.parseLong(root.getAttribute("sessionId")));
            }
            for (Element listener : children(root, "listener")) {
                app.getListenerClasses().add(listener.getAttribute("class"));
            }
            readJobs(root, app.getJobs());
            return app;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to read the job application " + appDefinition, e);
            return null;
        }
    }

    /** Loads the session a checkpoint file holds, with the job states the file records. */
    public JobContext loadApp(URL checkpoint, AppSettings appSettings, Properties properties,
                              List<AppOperationListener> listeners) throws PilotException {
        if (appSettings == null) {
            throw new PilotException(PilotErrorCode.UNABLE_TO_FIND_JOB_APP_ERR, new Object[] { checkpoint });
        }
        return PilotApplicationHandler.getInstance().loadApp(appSettings, properties, listeners);
    }

    /** Writes the application, with the state of its jobs, to the file. */
    public void writeApp(AppSettings app, File file) throws PilotException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("jobApp");
            root.setAttribute("name", app.getName());
            root.setAttribute("sessionId", String.valueOf(app.getSessionID()));
            doc.appendChild(root);
            for (String listener : app.getListenerClasses()) {
                Element listenerElement = doc.createElement("listener");
                listenerElement.setAttribute("class", listener);
                root.appendChild(listenerElement);
            }
            writeJobs(doc, root, app.getJobs());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            File tmp = new File(file.getPath() + ".tmp");
            transformer.transform(new DOMSource(doc), new StreamResult(tmp));
            java.nio.file.Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            throw new PilotException(e, PilotErrorCode.CHECKPOINT_WRITE_FAILED_ERR, new Object[] { file });
        }
    }

    private static void readJobs(Element parent, List<JobSettings> jobs) {
        for (Element jobElement : children(parent, "job")) {
            JobSettings job = new JobSettings();
            job.setId(jobElement.getAttribute("id"));
            job.setClassName(jobElement.getAttribute("class"));
            job.setDescription(jobElement.hasAttribute("description") ? jobElement.getAttribute("description") : job.getId());
            if (jobElement.hasAttribute("type")) {
                job.setType(JobType.valueOf(jobElement.getAttribute("type")));
            }
            if (jobElement.hasAttribute("execute")) {
                job.setExecute(Boolean.parseBoolean(jobElement.getAttribute("execute")));
            }
            if (jobElement.hasAttribute("status")) {
                job.setStatus(Status.valueOf(jobElement.getAttribute("status")));
            }
            for (Element node : children(jobElement, "runOnNode")) {
                job.getExecutionInfo().getRunOnNodes().add(node.getTextContent().trim());
            }
            for (Element node : children(jobElement, "completedNode")) {
                job.getExecutionInfo().getCompletedNodes().add(node.getTextContent().trim());
            }
            readJobs(jobElement, job.getChildJobs());
            jobs.add(job);
        }
    }

    private static void writeJobs(Document doc, Element parent, List<JobSettings> jobs) {
        for (JobSettings job : jobs) {
            Element jobElement = doc.createElement("job");
            jobElement.setAttribute("id", job.getId());
            if (job.getClassName() != null && !job.getClassName().isEmpty()) {
                jobElement.setAttribute("class", job.getClassName());
            }
            jobElement.setAttribute("description", job.getDescription());
            jobElement.setAttribute("type", job.getType().name());
            jobElement.setAttribute("execute", String.valueOf(job.isExecute()));
            if (job.getStatus() != null) {
                jobElement.setAttribute("status", job.getStatus().name());
            }
            addNodes(doc, jobElement, "runOnNode", job.getExecutionInfo().getRunOnNodes());
            addNodes(doc, jobElement, "completedNode", job.getExecutionInfo().getCompletedNodes());
            writeJobs(doc, jobElement, job.getChildJobs());
            parent.appendChild(jobElement);
        }
    }

    private static void addNodes(Document doc, Element job, String name, List<String> nodes) {
        for (String node : nodes) {
            Element nodeElement = doc.createElement(name);
            nodeElement.setTextContent(node);
            job.appendChild(nodeElement);
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new java.util.ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child instanceof Element && name.equals(child.getNodeName())) {
                result.add((Element) child);
            }
        }
        return result;
    }
}
