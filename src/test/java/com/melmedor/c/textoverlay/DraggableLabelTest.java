/*
 * Tests the label on a 400 by 300 null-layout panel at a size of 60 by 20, calling its key and
 * mouse listeners directly with synthetic events instead of going through an event queue. The
 * panel holds the mouse listeners used for dragging, and the label holds the key listener. The
 * assertions fix how the offset location maps to getX and getLogicalX, the arrow-key step sizes,
 * and the clamping to the panel.
 */
package com.melmedor.c.textoverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A text line label on the splash image: its location against the logical text position, and the
 * moves by arrow keys and by dragging, kept inside the image.
 */
class DraggableLabelTest {

  /**
   * Null layout, so the label keeps the bounds set on it.
   */
  private final JPanel image = new JPanel(null);
  private final DraggableLabel label = new DraggableLabel("version 1.0");

  @BeforeEach
  void placeOnImage() {
    image.setSize(400, 300);
    image.add(label);
    label.setSize(60, 20);
  }

  private void press(int keyCode, int modifiers) {
    KeyEvent event = new KeyEvent(label, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener listener : label.getKeyListeners()) listener.keyPressed(event);
  }

  private MouseEvent mouse(int id, int x, int y) {
    return new MouseEvent(image, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                          MouseEvent.BUTTON1);
  }

  @Test
  void offsetLocationAndLogicalPositionAreInverse() {
    label.setOffsetLocation(100, 50);
    // setOffsetLocation(100, 50) puts the label 9 pixels left of the logical x, at 91, while y is
    // unchanged; the logical position reads back as given.
    assertEquals(91, label.getX());
    assertEquals(50, label.getY());
    assertEquals(100, label.getLogicalX());
    assertEquals(50, label.getLogicalY());
  }

  @Test
  void arrowKeysMoveByOneOrTenWithCtrlAndStopAtTheEdge() {
    label.setOffsetLocation(20, 40);
    press(KeyEvent.VK_RIGHT, 0);
    // Right moves by 1 (20 to 21); Ctrl+Down moves by 10 (40 to 50).
    press(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
    assertEquals(21, label.getLogicalX());
    assertEquals(50, label.getLogicalY());
    // Five Ctrl+Left steps from logical 21 would reach -29. Instead the label stops at x -5,
    // logical 4, so it may hang partly past the left edge.
    for (int i = 0; i < 5; i++) press(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
    assertEquals(-5, label.getX());
    assertEquals(4, label.getLogicalX());
  }

  @Test
  void draggingKeepsTheGrabPointAndIsClampedToTheImage() {
    label.setOffsetLocation(100, 50);
    // Pressing at (100, 55) grabs the label 5 below its top, since it sits at logical (100, 50).
    for (MouseListener listener : image.getMouseListeners()) listener.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 100, 55));
    for (MouseMotionListener listener : image.getMouseMotionListeners()) {
      // A drag by (30, 20) moves the logical position by the same amount, to (130, 70), so the
      // grab offset is kept.
      listener.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 130, 75));
    }
    assertEquals(130, label.getLogicalX());
    assertEquals(70, label.getLogicalY());
    for (MouseMotionListener listener : image.getMouseMotionListeners()) {
      // A drag far outside clamps to x 395 and y 285. That leaves 5 pixels of the 60-wide label
      // and 15 of the 20-high label inside the 400 by 300 panel.
      listener.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 900, 900));
    }
    assertEquals(395, label.getX());
    assertEquals(285, label.getY());
    // After release, further drag events no longer move the label.
    for (MouseListener listener : image.getMouseListeners()) listener.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 900, 900));
    for (MouseMotionListener listener : image.getMouseMotionListeners()) {
      listener.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 10, 10));
    }
    assertEquals(395, label.getX());
  }
}
