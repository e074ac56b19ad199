/*
 * Stand-in, not part of the game: a silent sound device for machines with no sound card, where the
 * emulator's MIDI player could not open a line. Its one line takes the samples at their real rate
 * (it sleeps for their length) and discards them. It is registered in
 * stubs/META-INF/services and is on the test and start classpath only, never in the game's jar.
 */
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider
{
    private static final Mixer.Info INFO = new Mixer.Info("Silent", "stubs", "discards all samples", "1.0") {};
    private static final Line.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, null);
    
    public Mixer.Info[] getMixerInfo()
    {
        return new Mixer.Info[]{INFO};
    }
    
    public Mixer getMixer(Mixer.Info info)
    {
        if(info!=null && info!=INFO)
        {
            throw new IllegalArgumentException("not the silent mixer");
        }
        return new SilentMixer();
    }
    
    //what the mixer and its line share: no controls and no listeners
    abstract static class SilentBase implements Line
    {
        public void open()
        {
        }
        
        public void close()
        {
        }
        
        /**
         * The mixer reports itself open before any open call, unlike a real Mixer, which stays
         * closed until opened; SilentLine overrides this with its own flag.
         */
        public boolean isOpen()
        {
            return true;
        }
        
        public Control[] getControls()
        {
            return new Control[0];
        }
        
        public boolean isControlSupported(Control.Type control)
        {
            return false;
        }
        
        public Control getControl(Control.Type control)
        {
            throw new IllegalArgumentException("no controls");
        }
        
        public void addLineListener(LineListener listener)
        {
        }
        
        public void removeLineListener(LineListener listener)
        {
        }
    }
    
    static class SilentMixer extends SilentBase implements Mixer
    {
        public Mixer.Info getMixerInfo()
        {
            return INFO;
        }
        
        public Line.Info[] getSourceLineInfo()
        {
            return new Line.Info[]{LINE_INFO};
        }
        
        public Line.Info[] getTargetLineInfo()
        {
            return new Line.Info[0];
        }
        
        public Line.Info[] getSourceLineInfo(Line.Info info)
        {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }
        
        public Line.Info[] getTargetLineInfo(Line.Info info)
        {
            return new Line.Info[0];
        }
        
        public boolean isLineSupported(Line.Info info)
        {
            return info.getLineClass().isAssignableFrom(SourceDataLine.class);
        }
        
        /**
         * Ignores info and always returns a SilentLine, where a real Mixer throws
         * IllegalArgumentException for a line it does not support.
         */
        public Line getLine(Line.Info info)
        {
            return new SilentLine();
        }
        
        public int getMaxLines(Line.Info info)
        {
            return AudioSystem.NOT_SPECIFIED;
        }
        
        public Line[] getSourceLines()
        {
            return new Line[0];
        }
        
        public Line[] getTargetLines()
        {
            return new Line[0];
        }
        
        public void synchronize(Line[] lines, boolean maintainSync)
        {
            throw new IllegalArgumentException("no synchronization");
        }
        
        public void unsynchronize(Line[] lines)
        {
        }
        
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync)
        {
            return false;
        }
        
        public Line.Info getLineInfo()
        {
            return new Line.Info(Mixer.class);
        }
    }
    
    static class SilentLine extends SilentBase implements SourceDataLine
    {
        private AudioFormat format;
        private int bufferSize;
        private long framesWritten;
        private boolean open;
        private boolean running;
        
        public void open(AudioFormat format, int bufferSize)
        {
            this.format = format;
            this.bufferSize = bufferSize;
            open = true;
        }
        
        public void open(AudioFormat format)
        {
            open(format, format.getFrameSize() * (int)format.getFrameRate() / 2);
        }
        
        public void open()
        {
            open(new AudioFormat(44100, 16, 2, true, false));
        }
        
        //waits as long as the samples would take to play
        public int write(byte[] b, int off, int len)
        {
            // b and off are ignored. For example, 4410 bytes of 16-bit stereo at 44100 Hz give
            // 4410 * 10^9 / 4 / 44100 = 25,000,000 ns, a 25 ms sleep, and add 1102 frames.
            long nanos = len * 1000000000L / format.getFrameSize() / (long)format.getFrameRate();
            try
            {
                Thread.sleep(nanos / 1000000, (int)(nanos % 1000000));
            } catch(InterruptedException e)
            {
            }
            framesWritten += len / format.getFrameSize();
            return len;
        }
        
        public Line.Info getLineInfo()
        {
            return LINE_INFO;
        }
        
        public void close()
        {
            open = false;
            running = false;
        }
        
        public boolean isOpen()
        {
            return open;
        }
        
        public void drain()
        {
        }
        
        public void flush()
        {
        }
        
        public void start()
        {
            running = true;
        }
        
        public void stop()
        {
            running = false;
        }
        
        public boolean isRunning()
        {
            return running;
        }
        
        public boolean isActive()
        {
            return running;
        }
        
        public AudioFormat getFormat()
        {
            return format;
        }
        
        public int getBufferSize()
        {
            return bufferSize;
        }
        
        public int available()
        {
            // Always reports the whole buffer as free, unlike a real line, which reports only the
            // unfilled space.
            return bufferSize;
        }
        
        public int getFramePosition()
        {
            return (int)framesWritten;
        }
        
        public long getLongFramePosition()
        {
            return framesWritten;
        }
        
        public long getMicrosecondPosition()
        {
            return (long)(framesWritten * 1000000L / format.getFrameRate());
        }
        
        public float getLevel()
        {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
