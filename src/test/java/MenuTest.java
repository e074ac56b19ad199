/*
 * Checks menu movement and that choosing 退出 ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends EmulatedGame
{
    @Test
    public void menuArrowMovesAndQuitEndsTheMidlet() throws Exception
    {
        assertEquals(GameCanvas.MENU, canvas.state);
        press(Canvas.DOWN, Canvas.DOWN);
        assertEquals(2, canvas.mainMenu.selectedIndex);
        // From index 2, three UPs go through 1 and 0 and wrap to the last entry, 5, which is 退出.
        press(Canvas.UP, Canvas.UP, Canvas.UP);
        assertEquals("退出", canvas.mainMenu.items[canvas.mainMenu.selectedIndex]);
        press(Canvas.FIRE);
        // Once quit runs, the emulator no longer reports GameMIDlet as current.
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
    }
}
