/*
 * Plays a frame sequence from one sprite sheet through the inherited drawClipped. start rewinds to
 * frame 0, and each playFrames call then draws the current frame, counts down its duration and
 * moves on to the next frame. stop clears the state, so playFrames draws nothing until start is
 * called again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameAnimator extends ClippedRenderer
{
  public boolean playing = false;
  public int loopCount = 0;
  
  private int frameCounter = -1;
  public int frameIndex = -1;
  
  public FrameAnimator()
  {
  }
  
  public void start()
  {
    playing = true;
    loopCount = 0;
    frameIndex = 0;
    frameCounter = -1;
  }
  
  public void stop()
  {
    playing = false;
    loopCount = 0;
    frameCounter = -1;
    frameIndex = -1;
  }
  
  //frames hold {srcX, srcY, duration}; a duration of -1 ends the sequence.
  //returns 1 when a loop of the animation has finished
  public int playFrames(Graphics g, Image img, int dx, int dy, int[][] frames, int w, int h)
  {
    int r = 0;
    
    if(playing)
    {
      if(frameIndex>=frames.length)
      {
        frameIndex = 0;
      }
      
      // -1 means the current frame's duration has not been loaded yet, as right after start.
      if(frameCounter==-1)
      {
        frameCounter = frames[frameIndex][2];
      }
      
      if(frameCounter>0)
      {
        drawClipped(g, img, dx, dy, frames[frameIndex][0], frames[frameIndex][1], w, h);
      }
      frameCounter--;
      
      // Example with durations {2, 1, -1}: calls 1 and 2 draw frame 0, call 3 draws frame 1, then
      // the -1 entry wraps to frame 0 and call 3 returns 1.
      if(frameCounter==0)
      {
        frameIndex++;
        
        if(frameIndex==frames.length || frames[frameIndex][2]==-1)
        {
          frameIndex = 0;
          r = 1;
          loopCount++;
        }
        
        frameCounter = frames[frameIndex][2];
      }
    }
    
    return r;
  }
  
}
