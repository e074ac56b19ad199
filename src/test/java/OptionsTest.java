/*
 * Checks that option values stop at their ends, that FIRE stores them and leaves with no music
 * playing, and that a new OptionsScreen reloads the stored values.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class OptionsTest extends EmulatedGame
{
    @Test
    public void settingsStopAtTheEndsAreStoredAndSwitchTheMusic() throws Exception
    {
        // The title music must be running first, so that its absence after saving shows.
        waitFor(() -> player() != null && player().getState() == Player.STARTED);
        press(Canvas.DOWN, Canvas.FIRE);
        assertEquals(GameCanvas.OPTIONS, canvas.state);
        // Difficulty past its top, speed past its bottom, the rows past the last and the first.
        press(Canvas.RIGHT, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT, Canvas.LEFT);
        press(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.RIGHT, Canvas.RIGHT);
        press(Canvas.UP, Canvas.UP, Canvas.UP, Canvas.LEFT);
        assertArrayEquals(new int[]{0, 0, 1}, OptionsScreen.settings);
        press(Canvas.FIRE);
        assertEquals(GameCanvas.MENU, canvas.state);
        assertNull(player());
        
        // A new OptionsScreen writes the stored values back over the changed static array.
        OptionsScreen.settings[1] = 3;
        new OptionsScreen();
        assertArrayEquals(new int[]{0, 0, 1}, OptionsScreen.settings);
    }
}
