import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

//starts the game once per test JVM in the emulator's headless mode; keys go to the canvas's keyPressed
public abstract class EmulatedGame
{
    static GameCanvas canvas;
    
    @BeforeClass
    public static void startGame() throws Exception
    {
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        waitFor(() -> GameMIDlet.display != null && GameMIDlet.display.getCurrent() instanceof GameCanvas);
        canvas = (GameCanvas)GameMIDlet.display.getCurrent();
        waitFor(() -> canvas.state == GameCanvas.MENU);
    }
    
    //each key on the emulator's event thread, in turn with the canvas's paints
    static void press(int... actions) throws Exception
    {
        for(int action : actions)
        {
            CountDownLatch done = new CountDownLatch(1);
            GameMIDlet.display.callSerially(() ->
            {
                canvas.keyPressed(canvas.getKeyCode(action));
                done.countDown();
            });
            assertTrue("key handled", done.await(5, TimeUnit.SECONDS));
        }
    }
    
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while(!condition.call())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
    
    //the Player that MusicPlayer holds, or null
    static Player player() throws Exception
    {
        Field instance = MusicPlayer.class.getDeclaredField("instance");
        Field player = MusicPlayer.class.getDeclaredField("player");
        instance.setAccessible(true);
        player.setAccessible(true);
        return (Player)player.get(instance.get(null));
    }
}
