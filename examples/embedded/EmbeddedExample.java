import com.melmedor.MelmeDorApplication;

import java.io.File;

/**
 * A parent application that runs melmedor embedded: the child answers its directory, test-mode,
 * preserve and path questions from this parent, whose installation folder is given as the first
 * argument (its dist/melmedor/resource holds the launcher templates and messages).
 */
public class EmbeddedExample extends MelmeDorApplication {

  EmbeddedExample(File installation) {
    super(false);
    initPaths(new File(installation, "a/b"));
  }

  public static void main(String[] args) {
    EmbeddedExample parent = new EmbeddedExample(new File(args[0]));
    System.out.println("Parent resource directory: " + parent.getResourceDir());
    MelmeDorApplication.createApplication(false, parent);
    MelmeDorApplication.getInstance().run(new String[]{args[1]});
    System.out.println("Configured (embedded): " + MelmeDorApplication.getInstance().isConfigured());
    try {
      MelmeDorApplication.createApplication(false, parent);
    } catch (RuntimeException e) {
      System.out.println("Second create without reset(): " + e.getMessage());
    }
    MelmeDorApplication.reset();
    MelmeDorApplication.createApplication(false, parent);
    System.out.println("After reset() the application can be created again.");
  }
}
