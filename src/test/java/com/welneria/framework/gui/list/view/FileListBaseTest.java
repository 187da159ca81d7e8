/*
 * Checks that a file list keeps a multi-row selection attached to its entries while the block is
 * moved up and then removed, and that the move buttons and change listeners follow along. A small
 * subclass gives fixed answers for the chooser hooks, so the list can be built and driven
 * directly.
 */
package com.welneria.framework.gui.list.view;

import com.welneria.framework.gui.ChooserFileFilter;
import com.welneria.framework.gui.chooser.ChooserMode;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FileListBaseTest {

  /**
   * Gives fixed answers for the abstract chooser hooks. It reports whether a move is possible by
   * reading the enabled state of the up or down button.
   */
  private static class PathList extends FileListBase {
    PathList() {
      super(null);
    }

    protected String getChooserTitle() {
      return "Choose";
    }

    protected ChooserMode getChooserMode() {
      return ChooserMode.FILES;
    }

    protected ChooserFileFilter getFileFilter() {
      return null;
    }

    protected File getCurrentFile() {
      return null;
    }

    protected void setCurrentFile(File f) {
    }

    boolean canMove(boolean up) {
      return (up ? getMoveUpButton() : getMoveDownButton()).isEnabled();
    }
  }

  @Test
  void movesAndRemovesTheSelectedBlock() {
    PathList paths = new PathList();
    int[] changes = new int[1];
    paths.addChangeListener(e -> changes[0]++);
    paths.setPaths(List.of("a", "b", "c", "d"));
    paths.list.setSelectedIndices(new int[] {2, 3});
    // Rows c and d are already at the bottom, so the down button is expected to be off.
    assertFalse(paths.canMove(false));

    // Moving the block up by one lets b drop below it, which gives a, c, d, b; the selection
    // follows to rows 1 and 2, so both directions are open again.
    paths.moveUp();
    assertEquals(List.of("a", "c", "d", "b"), paths.getPaths());
    assertArrayEquals(new int[] {1, 2}, paths.getSelectedIndices());
    assertTrue(paths.canMove(true) && paths.canMove(false));

    // Removing rows 1 and 2 leaves a and b.
    paths.removeSelected();
    assertEquals(List.of("a", "b"), paths.getPaths());
    // The entry that moved into the first removed slot is selected
    assertArrayEquals(new int[] {1}, paths.getSelectedIndices());
    // The test expects exactly two notifications, one from the move and one from the removal, and
    // none from setPaths or the selection change.
    assertEquals(2, changes[0]);
  }
}
