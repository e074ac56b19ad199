/*
 * Checks that help scrolling stays in range and that the credits scroll by themselves and then
 * stop, reading ListView's static position fields while keys drive the canvas.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ListViewTest extends EmulatedGame
{
    @Test
    public void helpPagesStayInRangeAndCreditsScrollToTheirEnd() throws Exception
    {
        press(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals(GameCanvas.HELP, canvas.state);
        // Extra DOWNs are ignored once help scrolling reaches firstItem 1.
        press(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);
        waitFor(() -> ListView.firstItem == 1 && ListView.selectedIndex == 1);
        press(Canvas.UP, Canvas.UP, Canvas.UP);
        waitFor(() -> ListView.firstItem == 0 && ListView.selectedIndex == 0);
        // FIRE returns to the menu, whose selection is still 3, so DOWN moves to 关于.
        press(Canvas.FIRE, Canvas.DOWN, Canvas.FIRE);
        assertEquals(GameCanvas.ABOUT, canvas.state);
        
        waitFor(() -> ListView.firstItem > 0);
        waitFor(() -> ListView.finished);
        int last = ListView.firstItem;
        // After the scroll finishes, the position must hold for about four frames.
        Thread.sleep(200);
        assertEquals(last, ListView.firstItem);
        press(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, canvas.state);
    }
}
