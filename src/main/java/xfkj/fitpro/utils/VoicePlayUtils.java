/*
 * Plays one audio file from the app's assets at a time through a single shared MediaPlayer,
 * reporting preparation and completion to an optional listener. Starting a new clip stops any clip
 * already playing. Playback begins asynchronously once preparation finishes, and on completion the
 * player is released and the playing flag cleared.
 */
package xfkj.fitpro.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;

import java.io.FileDescriptor;
import java.io.IOException;

import xfkj.fitpro.application.MyApplication;

public class VoicePlayUtils {
    static MediaPlayer mMediaPlayer;
    /**
     * Set only once preparation finishes, so a clip that is still preparing does not count as
     * playing; stopPlayVoice clears it.
     */
    public static boolean isPlaying=false;//是否正在播放中

    public static void stopPlayVoice()
    {
        LogUtils.i("mMediaPlayer="+mMediaPlayer);
        if (mMediaPlayer!=null)
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer=null;

        }
        isPlaying=false;
    }

    public static void playVoice(String assetVoicePath){
        playVoice(assetVoicePath,null);
    }

    //播放assets目录下的语音文件
    public static void playVoice(String assetVoicePath,final PlayCompleteListener listener){
        // Only a clip that has reached the prepared state is stopped here; a player still
        // preparing is reset below instead.
        if(isPlaying) {
            stopPlayVoice();
        }

        LogUtils.i("fileName="+assetVoicePath);

        AssetFileDescriptor fd=null;

        try {
            // openFd works only for assets stored uncompressed; on failure the IOException is
            // printed and nothing plays.
            fd = MyApplication.getContext().getAssets().openFd(assetVoicePath);

            FileDescriptor fileDescriptor = fd.getFileDescriptor();


            // An existing player is reused, and reset returns it to the idle state that
            // setDataSource requires.
            if(mMediaPlayer==null)
            {
                mMediaPlayer=new MediaPlayer();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The offset and length select the clip's bytes within the file the descriptor covers.
            mMediaPlayer.setDataSource(fileDescriptor,fd.getStartOffset(),
                    fd.getLength());
            // The player keeps its own copy of the descriptor.
            fd.close();
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener hears about completion before the player is released.
                    if(listener!=null){
                        listener.onPlayComplete();
                    }
                    stopPlayVoice();
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(listener!=null){
                        listener.onPlayPrepare();
                    }
                    isPlaying=true;
                    mMediaPlayer.start();

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface PlayCompleteListener{
        public void onPlayComplete();
        public void onPlayPrepare();
    }

}
