/*
 * Hosts the game canvas. The first startApp gets the Display and starts the game once, and later
 * startApp calls only show the canvas again. quit stops the canvas thread before reporting the
 * MIDlet destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{
  private GameCanvas canvas = new GameCanvas(this);
  public static Display display;
  
  public GameMIDlet()
  {
  }
  
  public void startApp()
  {
    if(display==null)
    {
      display = Display.getDisplay(this);
      canvas.startGame();
    }
    display.setCurrent(canvas);
  }
  
  public void pauseApp() 
  {
  }
  
  public void destroyApp(boolean unconditional)
  {
    canvas.stopThread();
  }
  
  public void quit()
  {
    canvas.stopThread();
    destroyApp(true);
    notifyDestroyed();
  }
}
