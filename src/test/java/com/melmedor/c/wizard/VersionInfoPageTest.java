/*
 * Checks the version info page's validation against the project's VersionInfo. Each test builds a
 * template wizard, fills in the company name and creates the page. check sets whether the resource
 * is included and the product version, then reloads the page and validates it on the event thread.
 * It returns the text of any message box and leaves the result in valid.
 */
package com.melmedor.c.wizard;

import static com.melmedor.wizard.GuiTestSupport.messageOf;
import static com.melmedor.wizard.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.melmedor.config.model.VersionInfo;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.GuiTestSupport;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The version info page checks its fields only while the resource is included: both filled in, and
 * the product version four numbers.
 */
class VersionInfoPageTest {

  private VersionInfoPage page;
  private VersionInfo versionInfo;
  /**
   * A field rather than a local, because the lambda inside check has to store the validation
   * result.
   */
  private final AtomicBoolean valid = new AtomicBoolean();

  @BeforeEach
  void page() throws Exception {
    ConfigWizard wizard = GuiTestSupport.wizard();
    versionInfo = wizard.getProject().getExecutableInfo().getVersionInfo();
    versionInfo.setCompanyName("Example Ltd");
    page = onEdt(() -> new VersionInfoPage(wizard));
  }

  private String check(boolean included, String productVersion) throws Exception {
    versionInfo.setEnabled(included);
    versionInfo.setProductVersion(productVersion);
    return messageOf(() -> {
      // onShow comes before validatePage so that the page's fields hold the model values set just
      // before.
      page.onShow();
      valid.set(page.validatePage());
      return null;
    });
  }

  @Test
  void productVersionMustBeFourNumbers() throws Exception {
    // Spaces around the value and a mix of dots, commas and spaces still give four numbers;
    // "1.2.3" has only three and is refused.
    assertNull(check(true, " 1.2, 3 4 "));
    assertEquals(true, valid.get());
    assertEquals("The product version must consist of 4 numbers separated by spaces, commas or dots.", check(true, "1.2.3"));
    assertEquals(false, valid.get());
  }

  @Test
  void emptyFieldsAreRefusedOnlyWhileIncluded() throws Exception {
    assertEquals("Please enter the product version.", check(true, " "));
    assertEquals(false, valid.get());
    versionInfo.setCompanyName("");
    assertEquals("Please enter the company name.", check(true, "1.0.0.0"));
    // With the resource not included, both the short version and the empty company name pass.
    assertNull(check(false, "1.0"));
    assertEquals(true, valid.get());
  }
}
