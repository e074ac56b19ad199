/*
 * Moves an animated sprite toward a target. placeAt sets the position and starts the animation.
 * Each updateWithBounds call steps the position, clamps it at the target and plays one animation
 * tick at the position plus the shared ClippedRenderer offsets. halt stops the animation, which
 * also stops movement.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingSprite extends FrameAnimator
{
  public int posX = -1;
  public int posY = -1;
  
  public MovingSprite()
  {
  }
  
  public void placeAt(int x, int y)
  {
    setPosition(x, y);
    start();
  }
  
  public void halt()
  {
    stop();
  }
  
  //moves by (vx, vy) toward (targetX, targetY) and plays the animation;
  //adds 2 once both axes have arrived and 1 when an animation loop ends
  public int updateWithBounds(Graphics g, Image img, int[][] frames, int w, int h, int targetX, int targetY, int vx, int vy)
  {
    int result = 0;
    
    if(playing)
    {
      posX = posX+vx;
      posY = posY+vy;
      // Each axis adds 1 when it reaches or passes its target and is clamped there. An axis with
      // zero speed counts only if it already sits on the target.
      if(vx<0 && posX<=targetX)
      {
        posX = targetX;
        result++;
      }
      
      if(vx>0 && posX>=targetX)
      {
        posX = targetX;
        result++;
      }
      
      if(vx==0 && posX==targetX)
      {
        result++;
      }
  
      if(vy<0 && posY<=targetY)
      {
        posY = targetY;
        result++;
      }
      
      if(vy>0 && posY>=targetY)
      {
        posY = targetY;
        result++;
      }
      
      if(vy==0 && posY==targetY)
      {
        result++;
      }
      
      //only one axis has arrived
      if(result==1)
      {
        // Example: x arrived and y not gives 1, which is reset to 0, while both axes arrived gives
        // 2. A finished animation loop adds 1, so 3 means arrival and loop end together.
        result = 0;
      }
        
      if(playFrames(g, img, posX+ClippedRenderer.offsetX, posY+ClippedRenderer.offsetY, frames, w, h)==1)
      {
        result++;
      }
    }
    
    return result;
  }
  
  private void setPosition(int x, int y)
  {
    posX = x;
    posY = y;
  }
}
