/*
 * Captures mono 16-bit PCM from a microphone and plays mono 16-bit PCM to a speaker with the
 * platform AudioRecord and AudioTrack. Each side runs its own urgent-priority thread that moves 10
 * ms frames. inputStart builds the recorder and optional AGC/AEC effects, and its thread hands
 * each frame it reads to ZmfAudio.onInput until _recording is cleared. outputStart builds the
 * track, and its thread passes each frame buffer to ZmfAudio.onOutput and writes it until _playing
 * is cleared. The stop methods clear the flag and wait briefly, while each thread stops and
 * releases its own device. On Jelly Bean and later the track reuses the recorder's session id.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.os.Build;
import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Standard Java Audio

<p>
Use android default AudioRecord, AudioTrack, AutomaticGainControl
and AcousticEchoCanceler
 */
class AudioStd extends Audio {
  private AudioManager _audioMgr;

  private AudioRecord _record;
  private Thread _micThread;
  private int _micRateHz;
  private ByteBuffer _micBuffer;
  /**
   * Loop flag read by the mic thread; it is volatile so that clearing it in inputStop is seen by
   * that thread.
   */
  private volatile boolean _recording;
  private String _micId;
  /**
   * Audio session of the running recorder, used for its AGC/AEC effects and passed to the
   * AudioTrack by outputStart; inputStop resets it to 0.
   */
  private int _sessionId;

  private AudioTrack _track;
  private Thread _spkThread;
  private int _spkRateHz;
  private ByteBuffer _spkBuffer;
  /**
   * Copy buffer used when _spkBuffer exposes no backing array; it is kept across starts while it
   * is large enough.
   */
  private byte[] _spkTmpBuf;
  private volatile boolean _playing;
  private String _spkId;
  private AutomaticGainControl _AGC;
  private AcousticEchoCanceler _AEC;

  AudioStd(Context context) {
    ZmfAudio.logInfo("Use Java Audio");
    _audioMgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  @SuppressLint("NewApi")
  int inputStart(String inputId, int sampleRateHz, int channels, int enableAEC, int enableAGC) {
    // Only one input runs at a time: either a running loop or a leftover recorder refuses a new
    // start.
    if (_recording || _record != null) {
      ZmfAudio.logError("audio input already start!");
      return -1;
    }

    // A zero or negative rate falls back to 16000 Hz.
    if (sampleRateHz <= 0) {
      sampleRateHz = 16000;
    }

    int bufSizeBytes = AudioRecord.getMinBufferSize(sampleRateHz,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    // Double the buffer size on older API levels.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      bufSizeBytes *= 2;
    }

    _record = new AudioRecord(inputGetAudioSource(inputId), sampleRateHz,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT, bufSizeBytes);

    if (_record == null) {
      return -1;
    }

    ZmfAudio.logInfo("audiorecord new inputId=" + inputId);

    _micRateHz = sampleRateHz;
    // Effects are attached to the recorder's session. Any exception while creating or toggling
    // them is only logged, and recording goes on without them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      try {
        _sessionId = _record.getAudioSessionId();
        if (AutomaticGainControl.isAvailable()) {
          _AGC = AutomaticGainControl.create(_sessionId);
          if (_AGC != null) {
            ZmfAudio.logInfo("OS AGC default " + _AGC.getEnabled());
            // Any nonzero flag enables the effect and zero disables it, overriding the platform
            // default logged above.
            if (enableAGC != 0) {
              _AGC.setEnabled(true);
            } else {
              _AGC.setEnabled(false);
            }
          }
        }
        if (AcousticEchoCanceler.isAvailable()) {
          _AEC = AcousticEchoCanceler.create(_sessionId);
          if (_AEC != null) {
            ZmfAudio.logInfo("OS AEC default " + _AEC.getEnabled());
            if (enableAEC != 0) {
              _AEC.setEnabled(true);
            } else {
              _AEC.setEnabled(false);
            }
          }
        }
      } catch (Exception e) {
        ZmfAudio.logError("Set AGC or AEC failed: " + e.getMessage());
      }
    }

    // This check comes after the effects are created so that the recorder and any effects are all
    // released when the recorder failed to initialize.
    if (_record.getState() != AudioRecord.STATE_INITIALIZED) {
      _record.release();
      if (_AEC != null) {
        _AEC.release();
      }
      if (_AGC != null) {
        _AGC.release();
      }
      _record = null;
      _AEC = null;
      _AGC = null;
      ZmfAudio.logError("AudioRecord state !=  STATE_INITIALIZED");
      return -1;
    }
    _micId = inputId;

    ZmfAudio.logInfo("AudioRecord start begin");
    _record.startRecording();
    ZmfAudio.logInfo("AudioRecord start end");

    // One frame is 10 ms of 16-bit mono samples, rate / 100 samples × 2 bytes; for example, 16000
    // Hz gives 160 samples, or 320 bytes.
    _micBuffer = ByteBuffer.allocateDirect(_micRateHz / 100 * 2)
        .order(ByteOrder.nativeOrder());

    _recording = true;


    _micThread = new Thread(new Runnable() {

      @Override
      public void run() {
        // The thread keeps its own reference so it can still stop and release the recorder after
        // inputStop nulls _record.
        AudioRecord rc = _record;

        try {
          Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
          ZmfAudio.logError("Set record thread priority failed: " + e.getMessage());
        }

        // Record data check
        long ts = System.currentTimeMillis();
        int cnt = 0;
        int errCnt = 0;

        while (_recording) {
          // The buffer is rewound before each read so every frame fills it from position 0.
          rc.read((ByteBuffer) _micBuffer.rewind(), _micBuffer.capacity());

          ZmfAudio.onInput(_micId, _micRateHz, 1, _micBuffer, 0, 0, 0);

          // Check data is in time
          if (++cnt >= 100) {
            long ts1 = System.currentTimeMillis();
            long ts2 = ts1 - ts;

            if (ts2 < 400 || ts2 > 1600) {
              // The error is reported once every 10 bad windows, which need not be consecutive,
              // because errCnt only resets when it reaches 10.
              if (++errCnt >= 10) {
                errCnt = 0;
                Zmf.audioErrorOccurred("input " + _micId + ":invalid data");
              }
            }

            ts = ts1;
            cnt = 0;
          }
        }

        // The recorder is stopped only if it is initialized and still recording, but release runs
        // in every case.
        if (rc.getState() != AudioRecord.STATE_UNINITIALIZED &&
            rc.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
          try {
            ZmfAudio.logInfo("AudioRecord stop start");
            rc.stop();
            ZmfAudio.logInfo("AudioRecord stop end");
          } catch (IllegalStateException e) {
            ZmfAudio.logError("AudioRecord stop failed: " + e.getMessage());
          }
        }

        ZmfAudio.logInfo("AudioRecord release start");
        rc.release();
        ZmfAudio.logInfo("AudioRecord release end");
      }
    });

    _micThread.start();

    return 0;
  }

  @Override
  int inputStop(String inputId) {
    // Only the input that was started, matched by id, can be stopped; any other id, or no running
    // input, returns -1.
    if (!_recording || _micId == null || !_micId.equals(inputId)) {
      return -1;
    }

    _recording = false;

    // Clearing the session means a later outputStart no longer uses this recorder's session.
    _sessionId = 0;
    try {
      // Waits at most 100 ms. The thread stops and releases the recorder itself, so this method
      // only drops its references.
      _micThread.join(100);
    } catch (InterruptedException e) {
      ZmfAudio.logError("AudioRecord Thread join failed: " + e.getMessage());
    }
    _micThread = null;
    _record = null;
    // the effects made for this recorder go with it
    if (_AEC != null) {
      _AEC.release();
      _AEC = null;
    }
    if (_AGC != null) {
      _AGC.release();
      _AGC = null;
    }
    ZmfAudio.onInputDidStop(inputId);

    return 0;
  }

  @Override
  int inputStopAll() {
    // Returns 0 when nothing is recording, otherwise the result of stopping the current input.
    return _recording && _micId != null ? inputStop(_micId) : 0;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  int outputStart(String outputId, int sampleRateHz, int channels) {
    if (_playing || _track != null) {
      ZmfAudio.logError("audio output already start!");
      return -1;
    }

    AudioTrack rc;

    if (sampleRateHz <= 0) {
      sampleRateHz = 16000;
    }

    int track_buff_size =
      AudioTrack.getMinBufferSize(sampleRateHz, AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      track_buff_size *= 2;
    }

    // On Jelly Bean and later the track joins _sessionId, which is the running recorder's session
    // if input was started first, else 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        _track = new AudioTrack(outputGetStreamType(outputId), sampleRateHz, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, track_buff_size,
            AudioTrack.MODE_STREAM, _sessionId);

        ZmfAudio.logInfo("AudioTrack new outputId =" + outputId + "android version >= 16");
      }
    else
      {
        _track = new AudioTrack(outputGetStreamType(outputId), sampleRateHz, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, track_buff_size, AudioTrack.MODE_STREAM);
        ZmfAudio.logInfo("AudioTrack new outputId =" + outputId);
      }

    if (_track == null) {
      return -1;
    }

    rc = _track;

    // A track that failed to initialize is released and the start fails, leaving no track behind.
    if (rc.getState() != AudioTrack.STATE_INITIALIZED) {
      rc.release();
      _track = null;
      ZmfAudio.logError("AudioTrack state !=  STATE_INITIALIZED");
      return -1;
    }

    _spkRateHz = sampleRateHz;
    _spkId = outputId;
    ZmfAudio.logInfo("AudioTrack play start");
    _track.play();
    ZmfAudio.logInfo("AudioTrack play end");
    // Uses the same 10 ms frame as input, rate / 100 × 2 bytes.
    _spkBuffer = ByteBuffer.allocateDirect(_spkRateHz / 100 * 2)
        .order(ByteOrder.nativeOrder());

    if (!_spkBuffer.hasArray() && (_spkTmpBuf == null ||
          _spkTmpBuf.length < _spkBuffer.capacity())) {
      _spkTmpBuf = new byte[_spkBuffer.capacity()];
    }

    _playing = true;

    _spkThread = new Thread(new Runnable() {

      @Override
      public void run() {
        AudioTrack rc = _track;

        try {
          Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
          ZmfAudio.logError("Set play thread priority failed: " +
              e.getMessage());
        }

        // Stops playing on the first write error.
        for (boolean first = true; _playing && first;) {
          ZmfAudio.onOutput(_spkId, _spkRateHz, 1, _spkBuffer);

          // AudioTrack.write may accept fewer bytes than asked, so the frame is written in pieces,
          // each starting at offset writed, until the whole capacity is sent.
          for (int writed = 0; first && _playing && writed < _spkBuffer.capacity();) {
            try {
              int to_write = 0;
              if (_spkBuffer.hasArray()) {
                to_write = rc.write(_spkBuffer.array(), _spkBuffer.arrayOffset() + writed,
                    _spkBuffer.capacity() - writed);
              } else {
                ((Buffer) _spkBuffer).rewind();

                _spkBuffer.get(_spkTmpBuf);

                to_write = rc.write(_spkTmpBuf, writed,
                    _spkBuffer.capacity() - writed);
              }

              switch (to_write) {
                case AudioTrack.ERROR_INVALID_OPERATION:
                  ZmfAudio.logError("Invalid AudioTrack.write()");
                  first = false;
                  break;

                case AudioTrack.ERROR_BAD_VALUE:
                  ZmfAudio.logError("Bad arguments to AudioTrack.write()");
                  first = false;
                  break;

                default:
                  // Any other result is taken as the number of bytes written.
                  writed += to_write;
              }
            } catch (Exception e) {
              ZmfAudio.logError("AudioTrack write failed: " + e.getMessage());
              first = false;
              break;
            }
          }
        }

        if (rc.getState() != AudioTrack.STATE_UNINITIALIZED &&
            rc.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
          try {
            ZmfAudio.logInfo("AudioTrack stop start");
            rc.stop();
            ZmfAudio.logInfo("AudioTrack stop end");
          } catch (IllegalStateException e) {
            ZmfAudio.logError("AudioTrack stop failed: " + e.getMessage());
          }
        }

        ZmfAudio.logInfo("AudioTrack release begin");
        rc.release();
        ZmfAudio.logInfo("AudioTrack release end");
      }
    });

    _spkThread.start();

    return 0;
  }

  @Override
  int outputStop(String outputId) {
    // As with inputStop, only the started output id is accepted.
    if (!_playing || _spkId == null || !_spkId.equals(outputId)) {
      return -1;
    }

    _playing = false;

    try {
      // Waits at most 100 ms; the speaker thread stops and releases the track through its own
      // reference.
      _spkThread.join(100);
    } catch (InterruptedException e) {
      ZmfAudio.logError("AudioTrack Thread join failed: " + e.getMessage());
    }

    _spkThread = null;

    ZmfAudio.onOutputDidStop(outputId);

    _track = null;
    return 0;
  }

  @Override
  int outputStopAll() {
    // Returns 0 when nothing is playing.
    return _playing && _spkId != null ? outputStop(_spkId) : 0;
  }
}
