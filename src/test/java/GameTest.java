/*
 * Drives whole games through key presses and reads RankingScreen's private static tables by
 * reflection to check scores and names. Each test ends on the menu with the selection that the
 * next test's key sequence expects.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

//one game instance runs through these in name order, so the ranking fills up from test to test
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends EmulatedGame
{
    @Test
    public void a_clearingTwoStagesThenArrivingStoresTheNameAndScore() throws Exception
    {
        // FIRE on the first entry opens the how-to; the second DOWN is ignored on the last page,
        // so the page index stays at 1.
        press(Canvas.FIRE, Canvas.DOWN, Canvas.DOWN);
        assertEquals(1, canvas.howtoPage);
        press(Canvas.UP, Canvas.UP);
        assertEquals(0, canvas.howtoPage);
        press(Canvas.FIRE);
        assertEquals(GameCanvas.PLAY, canvas.state);
        for(int i = 0; i < 2; i++)
        {
            // Each wait ends inside the last quarter, and FIRE clears the stage; two clears leave
            // stage at 3.
            waitFor(() -> canvas.sprite.posX >= canvas.targetX * 3 / 4);
            press(Canvas.FIRE);
        }
        assertEquals(3, GameCanvas.stage);
        // No key is pressed on stage 3, so the sprite reaches its target and paint ends the game
        // with score 3.
        waitFor(() -> canvas.state == GameCanvas.NAME_ENTRY);
        assertNotNull("over.mid plays", player());
        // Letters 0 and 1, then round the corner to cell 27 to confirm.
        press(Canvas.FIRE, Canvas.RIGHT, Canvas.FIRE, Canvas.UP, Canvas.LEFT, Canvas.LEFT, Canvas.FIRE);
        assertEquals(GameCanvas.RANKING, canvas.state);
        press(Canvas.FIRE);
        
        // Zeroes the static array in place, so the table expected next can only come from the
        // RankingScreen that opening the ranking builds.
        Arrays.fill(rankingScores(), 0);
        press(Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals(GameCanvas.RANKING, canvas.state);
        assertArrayEquals(new int[]{666, 3, 0, 0, 0}, rankingScores());
        // Row 1 holds the name stored for score 3 as cell indexes: letters 0 and 1, then -1 for
        // the unused places.
        assertArrayEquals(new int[]{0, 1, -1, -1}, ((int[][])ranking("entries"))[1]);
        press(Canvas.FIRE, Canvas.UP, Canvas.UP);
    }
    
    @Test
    public void b_earlyFireEndsTheGameAndAScoreBelowTheTableGoesToTheRanking() throws Exception
    {
        for(int row = 2; row < 5; row++)
        {
            // Each game ends on an early FIRE with stage 1, which beats the zeros below it; UP
            // then LEFT wraps the cursor to cell 27, and FIRE confirms an empty name.
            press(Canvas.FIRE, Canvas.FIRE, Canvas.FIRE);
            assertEquals(GameCanvas.NAME_ENTRY, canvas.state);
            assertEquals(1, GameCanvas.stage);
            press(Canvas.UP, Canvas.LEFT, Canvas.FIRE, Canvas.FIRE);
        }
        assertArrayEquals(new int[]{666, 3, 1, 1, 1}, rankingScores());
        // A fourth score of 1 only ties the lowest entry, so the game goes straight to the
        // ranking.
        press(Canvas.FIRE, Canvas.FIRE, Canvas.FIRE);
        assertEquals(GameCanvas.RANKING, canvas.state);
        press(Canvas.FIRE);
        
        // A score of 2 lands above the 1s and pushes the last 1 out.
        GameCanvas.stage = 2;
        assertTrue(new RankingScreen().insertScore());
        assertArrayEquals(new int[]{666, 3, 2, 1, 1}, rankingScores());
    }
    
    @Test
    public void c_pauseMenuContinuesAndAbandons() throws Exception
    {
        press(Canvas.FIRE, Canvas.FIRE, Canvas.RIGHT);
        assertEquals(GameCanvas.PAUSE, canvas.state);
        int pausedAt = canvas.sprite.posX;
        // The sprite moves only in paint's PLAY branch, so 200 ms of pause, about four frames,
        // leave posX unchanged.
        Thread.sleep(200);
        assertEquals(pausedAt, canvas.sprite.posX);
        press(Canvas.FIRE);
        waitFor(() -> canvas.sprite.posX > pausedAt);
        // LEFT pauses the running game, DOWN selects 返回菜单, and FIRE abandons the game.
        press(Canvas.LEFT, Canvas.DOWN, Canvas.FIRE);
        assertEquals(GameCanvas.MENU, canvas.state);
        assertFalse(canvas.sprite.playing);
    }
    
    @Test
    public void d_aTrackThatFailedToStartCanBeRequestedAgain() throws Exception
    {
        // broken.mid holds no MIDI data: the emulator's player is realized, then fails to start.
        for(int i = 0; i < 2; i++)
        {
            // A 5-second join makes a request that hangs fail the test instead of blocking it.
            Thread request = new Thread(() -> OptionsScreen.playTrack("broken"));
            request.start();
            request.join(5000);
            assertFalse("the request returned", request.isAlive());
        }
    }
    
    static int[] rankingScores() throws Exception
    {
        return (int[])ranking("scores");
    }
    
    static Object ranking(String name) throws Exception
    {
        Field field = RankingScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
