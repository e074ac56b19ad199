/*
 * Checks the name-entry cursor, frame timing and sprite movement directly, without keys. Each test
 * builds its own navigator, animator or sprite and draws into an off-screen 64 by 64 image.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

//the rules under name entry and the sprite; Image needs the emulator that EmulatedGame starts
public class RulesTest extends EmulatedGame
{
    private final Image img = Image.createImage(32, 32);
    private final Graphics g = Image.createImage(64, 64).getGraphics();
    
    @Test
    public void cursorWrapsAndSelectCellRemovesReplacesAndConfirms()
    {
        // UP from 0 lands on 21 and LEFT from 0 on 6, as a wrapping grid of four rows of seven
        // cells would give.
        CursorNavigator nav = new CursorNavigator();
        nav.moveUp();
        assertEquals(21, nav.cursor);
        nav.moveDown();
        assertEquals(0, nav.cursor);
        nav.moveLeft();
        assertEquals(6, nav.cursor);
        nav.moveRight();
        assertEquals(0, nav.cursor);
        
        // Cell 26 removes the single letter, four letters then fill the name and send the cursor
        // to 27, and a fifth letter replaces the last one; selected is static, so it carries over
        // between navigators.
        int[] cells = {3, 26, 1, 2, 3, 4};
        int[] results = new int[cells.length];
        for(int i = 0; i < cells.length; i++)
        {
            nav.cursor = cells[i];
            results[i] = nav.selectCell();
        }
        assertArrayEquals(new int[]{0, 26, 0, 0, 0, 0}, results);
        assertArrayEquals(new int[]{1, 2, 3, 4}, CursorNavigator.selected);
        assertEquals(27, nav.cursor);
        nav.cursor = 5;
        nav.selectCell();
        assertArrayEquals(new int[]{1, 2, 3, 5}, CursorNavigator.selected);
        nav.cursor = 27;
        assertEquals(27, nav.selectCell());
    }
    
    @Test
    public void frameDurationsEndALoopAndMinusOneCutsItShort()
    {
        // Frame 0 lasts 2 calls and frame 1 lasts 3, so the fifth call ends the loop and returns
        // 1.
        FrameAnimator anim = new FrameAnimator();
        anim.start();
        int[] results = new int[5];
        for(int i = 0; i < 5; i++)
        {
            results[i] = anim.playFrames(g, img, 0, 0, new int[][]{{0, 0, 2}, {8, 0, 3}}, 8, 8);
        }
        assertArrayEquals(new int[]{0, 0, 0, 0, 1}, results);
        
        anim.start();
        // A duration of -1 ends the loop as soon as that frame is reached on the second call, and
        // loopCount counts that loop.
        assertEquals(0, anim.playFrames(g, img, 0, 0, new int[][]{{0, 0, 2}, {8, 0, -1}}, 8, 8));
        assertEquals(1, anim.playFrames(g, img, 0, 0, new int[][]{{0, 0, 2}, {8, 0, -1}}, 8, 8));
        assertEquals(1, anim.loopCount);
    }
    
    @Test
    public void spriteReportsLoopEndsAndArrivalAndStopsAtItsTarget()
    {
        MovingSprite sprite = new MovingSprite();
        sprite.placeAt(0, 5);
        int[] results = new int[3];
        for(int i = 0; i < 3; i++)
        {
            // posX goes to 4, then 8, then 10 instead of 12; the single two-call frame ends its
            // loop on the second call.
            results[i] = sprite.updateWithBounds(g, img, new int[][]{{0, 0, 2}}, 8, 8, 10, 5, 4, 0);
        }
        // Only the y axis on target counts as nothing; then a loop end; then arrival, clamped at 10.
        assertArrayEquals(new int[]{0, 1, 2}, results);
        assertEquals(10, sprite.posX);
        sprite.placeAt(10, 5);
        // A step of -20 from 10 overshoots 0 and is clamped there; the one-call frame also ends a
        // loop, so the result is 3.
        assertEquals(3, sprite.updateWithBounds(g, img, new int[][]{{0, 0, 1}}, 8, 8, 0, 5, -20, 0));
        assertEquals(0, sprite.posX);
        sprite.halt();
        // A halted sprite reports 0 even though it stands at its target.
        assertEquals(0, sprite.updateWithBounds(g, img, new int[][]{{0, 0, 1}}, 8, 8, 0, 5, -20, 0));
    }
}
