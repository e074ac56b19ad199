import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer
{
  private String trackName = null;
  /**
   * An empty lockedName means no loop is running; startLoop is ignored until stopMusic clears it.
   */
  private String lockedName = "";
  private int loopCount;
  private Player player = null;
  private InputStream stream = null;
  private static MusicPlayer instance = new MusicPlayer();
  
  private MusicPlayer()
  {
  }
  
  public static void playOnce(String name)
  {
    instance.loopCount = 1;
    instance.play(name);
  }
  
  //starts a looping track unless one is already running
  public static void startLoop(String trackName)
  {
    if(instance.lockedName.equals(""))
    {
      // 99 plays rather than -1, which loops without end.
      instance.loopCount = 99;
      instance.play(trackName);
      instance.lockedName = trackName;
    }
  }
  
  public static void stopMusic()
  {
    instance.release();
    instance.lockedName = "";
  }
    
  public synchronized void play(String name)
  {
    // A different name releases the old player first, so only one Player and stream are open at
    // once.
    // A name whose player could not be created is opened again, not restarted.
    if(player==null || !name.equals(trackName))
    {
      release();
      trackName = name;
      startPlayer();
    } else
    {
      //same track: restart it from the prefetched state
      try
      {
        if(player.getState()==Player.STARTED)
        {
          player.stop();
        }

        // A player left short of PREFETCHED, such as after a failed start, is prefetched again.
        while(player.getState()!=Player.PREFETCHED)
        {
          player.prefetch();
        }
          
        if(player.getState()==Player.PREFETCHED)
        {
          player.start();
        }
      } catch(MediaException e)
      {
        System.out.println("restart:" + e);
      } 
    }
  }

  public synchronized void release()
  {
    if(player!=null)
    {
      player.close();
      player = null;
    }
    
    if(stream!=null)
    {
      try
      {
        stream.close();
      }catch(Exception e)
      {
      }
      stream = null;
    }
    trackName = null;
  }

  public void startPlayer()
  {
    player = null;     
    if(trackName!=null)
    {
      try
      {  
        stream = getClass().getResourceAsStream("/" + trackName + ".mid");
          
        player = Manager.createPlayer(stream, "audio/midi");
        player.realize();
          
        VolumeControl volCtrl = (VolumeControl)player.getControl("VolumeControl");          
        if(volCtrl!=null)
        {
          // 100 is the top of the VolumeControl 0 to 100 scale.
          volCtrl.setLevel(100);
        }
      
        // Set before start, since a started Player rejects setLoopCount.
        player.setLoopCount(loopCount);
          
        player.start();
      } catch(IOException e)
      { 
        e.printStackTrace();
      } catch(MediaException e)
      {
      }
    }
  }
}
