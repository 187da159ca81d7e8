/*
 * Defines an Ant task that starts an HTTP server serving files from dir, publishes its base URL as
 * a system property and registers a build listener that stops the server. execute returns right
 * after starting it, and the server answers requests until the build finishes.
 */
package demo.ant;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Stand-in for the download server (a host that is not rebuilt): serves the files of a directory
 * on 127.0.0.1 (a free port) until the build ends, and points the provisioner at it through the
 * system property welneria.downloadBaseUrl.
 */
public class ServeTask extends Task {
    private File dir;

    public void setDir(File dir) {
        this.dir = dir;
    }

    @Override
    public void execute() throws BuildException {
        try {
            // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // The request path is resolved below dir: a request for /a/b.txt reads
                // dir/a/b.txt.
                File file = new File(dir, exchange.getRequestURI().getPath());
                log("GET " + exchange.getRequestURI().getPath() + (file.isFile() ? "" : " (not found)"), Project.MSG_INFO);
                if (!file.isFile()) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
                exchange.close();
            });
            server.start();
            // The port is read back from the started server, since only then is the chosen port
            // known.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The property is set in the JVM running Ant, so tasks later in the same build can
            // read the URL.
            System.setProperty("welneria.downloadBaseUrl", url);
            log("Serving " + dir + " at " + url);
            // Only buildFinished acts; it stops the server with no delay, so it is not stopped at
            // the end of this task or target.
            getProject().addBuildListener(new BuildListener() {
                public void buildFinished(BuildEvent event) {
                    server.stop(0);
                }
                public void buildStarted(BuildEvent event) {}
                public void targetStarted(BuildEvent event) {}
                public void targetFinished(BuildEvent event) {}
                public void taskStarted(BuildEvent event) {}
                public void taskFinished(BuildEvent event) {}
                public void messageLogged(BuildEvent event) {}
            });
        } catch (IOException e) {
            throw new BuildException(e);
        }
    }
}
